/*
 * Extends the platform MediaController so that an optional support ActionBar follows its
 * visibility and views passed to a(View) stay shown while it is up. show and hide are mirrored
 * onto the ActionBar. hide also sets each collected view GONE and empties the list, so a view
 * added through a() disappears only at the next hide.
 */
package fm.jiecao.jcvideoplayer_lib.ijk;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.util.AttributeSet;
import android.view.View;
import android.widget.MediaController;

import java.util.ArrayList;

public class AndroidMediaController extends MediaController implements b {
    private ActionBar actionBar;
    private ArrayList<View> pendingViews = new ArrayList<>();

    public AndroidMediaController(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        init(context);
    }

    public AndroidMediaController(Context context, boolean useFastForward) {
        super(context, useFastForward);

        init(context);
    }

    public AndroidMediaController(Context context) {
        super(context);

        init(context);
    }

    private void init(Context context) {
        // Do nothing
    }

    /**
     * Brings the new bar in line with the current showing state at once. Passing null detaches it,
     * and later show and hide calls skip it.
     */
    public void setSupportActionBar(@Nullable ActionBar actionBar) {
        this.actionBar = actionBar;

        if (actionBar == null) {
            return;
        }

        if (isShowing()) {
            actionBar.show();
        } else {
            actionBar.hide();
        }
    }

    @Override
    public void show() {
        super.show();

        if (actionBar != null) {
            actionBar.show();
        }
    }

    @Override
    public void hide() {
        super.hide();

        if (actionBar != null) {
            actionBar.hide();
        }

        for (View view : pendingViews) {
            view.setVisibility(View.GONE);
        }

        pendingViews.clear();
    }

    @Override
    public void a(@NonNull View view) {
        // Views build up until the next hide. Adding the same view twice stores it twice.
        pendingViews.add(view);
        view.setVisibility(View.VISIBLE);

        show();
    }
}
