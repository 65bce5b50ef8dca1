/*
 * Feedback form with a problem text field, a contact field and a live character count. On submit,
 * feedBack checks that the problem text is not empty, hides the keyboard and passes the text and
 * contact to FeedBackPresenterImpl. The presenter answers through handleFeedBackSuccess, which
 * shows a toast and closes the screen, or handleFeedBackError, which shows a toast and keeps the
 * form filled so it can be sent again.
 */
package com.cyralin.eastsports.login.me.presenter.view;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.cyralin.eastsports.R;
import com.cyralin.eastsports.moudlebase.base.BaseAppActivity;
import com.cyralin.eastsports.business.me.presenter.FeedBackPresenter;
import com.cyralin.eastsports.business.me.presenter.FeedBackPresenterImpl;
import com.cyralin.eastsports.commen.widget.CustomDialog;

public class FeedBackActivity extends BaseAppActivity implements View.OnClickListener,FeedBackPresenter.View {
    private FeedBackPresenterImpl feedBackPresenterImpl;
    private boolean hasShowInput = false;
    private EditText mEditProb;
    private EditText mEditContact;
    private TextView mTextWordsNum;
    private Button btn_feedBack;
    private CustomDialog dialog;

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        super.initContentView(savedInstanceState);

        setTitleText(getString(R.string.help_feedback));
        mEditProb = (EditText) findViewById(R.id.edittext_prob);
        mEditContact = (EditText) findViewById(R.id.edittext_contact);
        mTextWordsNum = (TextView) findViewById(R.id.txt_wordsNum);
        btn_feedBack= (Button) findViewById(R.id.btn_feedBack);
        // This activity is the presenter's view, so the presenter's callbacks land back in the
        // handle methods below.
        feedBackPresenterImpl=new FeedBackPresenterImpl(this);

        btn_feedBack.setOnClickListener(this);
        mEditProb.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The count is the full text length after each edit; for example, typing "abc"
                // fills feedback_content_wordNums with "3".
                mTextWordsNum.setText(getString(R.string.feedback_content_wordNums,""+s.length()));
            }
        });


    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_feedback;
    }

    //显示输入框键盘
    private void showInput(EditText editText){
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput toggles the keyboard, so it hides the keyboard if it is already showing.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void handleFeedBackSuccess() {
        // clearComposingText removes only the input method's composing spans, not the typed text;
        // the screen closes right after.
        mEditProb.clearComposingText();
        mEditContact.clearComposingText();
        Toast.makeText(FeedBackActivity.this, R.string.feedback_success, Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void handleFeedBackError() {
        // The typed text stays, so the user can press submit again.
        Toast.makeText(this, R.string.feedback_error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_feedBack:
                feedBack();
                break;
        }
    }

    /**
     * An empty string is false. Otherwise the number must match the pattern: an optional 0, 86 or
     * 17951 prefix, a listed mobile prefix, then eight digits. For example, "13800000000" matches
     * as 13, 8 and eight more digits.
     */
    private boolean checkPhoneNum(String phone) {
        boolean result=false;
        if (TextUtils.isEmpty(phone)) {
            result=false;
        }else{
            String telRegex = "^(0|86|17951)?(13[0-9]|15[012356789]|17[013678]|18[0-9]|14[57])[0-9]{8}$";
            result=phone.matches(telRegex);
        }
        return result;
    }

    private void feedBack() {
        boolean couldFeedBack = true;
        final String content = mEditProb.getText().toString();
        final String phone = mEditContact.getText().toString();
        // Empty content shows a toast and sends nothing; the contact field may be empty and is
        // sent as typed.
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(this, R.string.feedback_no_content, Toast.LENGTH_SHORT).show();
            couldFeedBack = false;
        }
        if (couldFeedBack) {
            // The keyboard is hidden before the request, so it is out of the way of the result
            // toast.
            hideInput(mEditProb);
            hideInput(mEditContact);
            feedBackPresenterImpl.feedBack(content,phone);
        }
    }
    //隐藏键盘
    private void hideInput(EditText editText){
        InputMethodManager imm = (InputMethodManager)editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if(imm != null){
            // Closes the keyboard for this window; does nothing if it is already hidden.
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    @Override
    public void onBackPressed() {
            super.onBackPressed();
    }

}
