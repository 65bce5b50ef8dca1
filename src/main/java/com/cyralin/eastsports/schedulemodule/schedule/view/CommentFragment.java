/*
 * Lists the match's comments as "nickname：content" rows and posts new ones from the input box.
 * Loading parses the raw reply by hand, and any parse problem shows the empty hint instead of a
 * partial list. Sending trims the text and refuses it when empty. Otherwise it posts the text with
 * the match id; on success it clears the box, hides the keyboard and reloads the whole list so the
 * new comment appears. The focus and touch helpers let a caller close the keyboard when a tap
 * lands outside the box.
 */
package com.cyralin.eastsports.schedulemodule.schedule.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.cyralin.eastsports.InterfaceUtil;
import com.cyralin.eastsports.schedulemodule.R;
import com.cyralin.eastsports.utils.MethodUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 评论：这场比赛的评论，最新的在前；底部输入框发表评论，发表后重新加载
 */
public class CommentFragment extends MatchPageFragment implements View.OnClickListener {
    /**
     * Set in initViews; it is null before that, which isInputVisible and hideInput check for.
     */
    private EditText input;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_match_comment;
    }

    @Override
    public void initViews() {
        super.initViews();
        // super.initViews runs first because it reads the match and sets up the list that show()
        // needs.
        input = (EditText) getView().findViewById(R.id.et_comment);
        getView().findViewById(R.id.tv_send).setOnClickListener(this);
    }

    @Override
    protected void load(Map<String, String> params) {
        service().getMatchComments(params).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                List<String> rows = new ArrayList<>();
                try {
                    // A null body from an unsuccessful status, or a missing key, throws here and
                    // is caught below.
                    JSONArray data = new JSONObject(response.body().string()).getJSONArray("data");
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject comment = data.getJSONObject(i);
                        rows.add(comment.getString("nickname") + "：" + comment.getString("content"));
                    }
                } catch (Exception e) {
                    // Rows already added are dropped, so one bad entry empties the whole list.
                    rows = null;
                }
                show(rows);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                show(null);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The text is trimmed, so a comment of only spaces counts as empty.
        final String content = input.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(getContext(), R.string.comment_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        MethodUtil.getTimestamp(new InterfaceUtil.TimestampCallback() {
            @Override
            public void timestamp(Map<String, String> params) {
                // matchInfo is already set, since the click listener is only attached in initViews
                // after matchInfo is read.
                params.put("matchid", matchInfo.getMatchid());
                params.put("content", content);
                service().sendMatchComment(params).enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // Only the HTTP status is checked; on failure the box keeps its text, so
                        // the same comment can be sent again.
                        if (!response.isSuccessful()) {
                            Toast.makeText(getContext(), R.string.comment_send_fail, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        input.setText("");
                        hideInput();
                        // Reloads the list from the server instead of adding the comment locally.
                        loadData();
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        Toast.makeText(getContext(), R.string.comment_send_fail, Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void failure() {
                Toast.makeText(getContext(), R.string.comment_send_fail, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** Whether the comment input is being typed in. */
    public boolean isInputVisible() {
        // The box counts as in use while it holds focus.
        return input != null && input.hasFocus();
    }

    public View getInputView() {
        return input;
    }

    /** Whether this touch, with v focused, should close the keyboard: v is the input and the touch falls outside it. */
    public boolean isTouchInInput(View v, MotionEvent event) {
        // Only the comment box is considered; any other focused view gives false.
        if (v != input) {
            return false;
        }
        int[] place = new int[2];
        // Compares raw screen coordinates with the box's on-screen bounds. For example, a box at x
        // 100 with width 300 treats raw x 50 or 450 as outside and returns true. A touch exactly
        // on an edge counts as inside, because the comparisons are strict.
        v.getLocationOnScreen(place);
        return event.getRawX() < place[0] || event.getRawX() > place[0] + v.getWidth()
                || event.getRawY() < place[1] || event.getRawY() > place[1] + v.getHeight();
    }

    public void hideInput() {
        if (input != null) {
            // Clears focus first, so isInputVisible turns false along with the keyboard.
            input.clearFocus();
            InputMethodManager imm = (InputMethodManager) input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
        }
    }
}
