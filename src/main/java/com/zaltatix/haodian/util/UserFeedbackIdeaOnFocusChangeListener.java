/*
 * Hides the hint of the given feedback field while it has focus and puts the please_write_idea
 * hint back when focus leaves.
 */
package com.zaltatix.haodian.util;

import android.view.View;
import android.widget.EditText;

import com.zaltatix.haodian.R;

public class UserFeedbackIdeaOnFocusChangeListener implements View.OnFocusChangeListener {
    private EditText ideaEditText;

    /**
     * The hint changes on this field, not on v.
     */
    public UserFeedbackIdeaOnFocusChangeListener(EditText ideaEditText) {
        this.ideaEditText = ideaEditText;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            ideaEditText.setHint(null);
        } else {
            ideaEditText.setHint(R.string.please_write_idea);
        }
    }
}
