/*
 * Shows HTML content in a TextView and sets LinkMovementMethod so its links respond to taps; null
 * or empty HTML shows empty text.
 */
package com.cyralin.eastsports.dynamicmodule.dynamic.util;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

/**
 * 富文本（HTML）内容显示到文本框，链接可点
 */
public class RichTextHelper {
    public static void setRichText(Context context, TextView view, String html) {
        view.setText(TextUtils.isEmpty(html) ? "" : Html.fromHtml(html));
        view.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
