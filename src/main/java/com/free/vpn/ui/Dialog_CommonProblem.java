/*
 * A full-width dialog of question rows, where tapping a row toggles its answer. Back, from the key
 * or the back view, goes to the listener's onNegativeClick when one is set. The dialog then stays
 * open unless the listener closes it; with no listener it closes as usual.
 */
package com.free.vpn.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.free.vpn.databinding.DialogProblemBinding;

/**
 * The common problems: a row per question, whose answer a tap shows or hides.
 */
public class Dialog_CommonProblem extends Dialog {

    private OnClickBottomListener onClickBottomListener;

    public Dialog_CommonProblem(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DialogProblemBinding binding = DialogProblemBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The window fills the screen width, and its height wraps the rows.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        binding.back.setOnClickListener(v -> onBackPressed());
        toggleOnClick(binding.problem1, binding.textProblem1);
        toggleOnClick(binding.problem2, binding.textProblem2);
        toggleOnClick(binding.problem4, binding.textProblem4);
    }

    private static void toggleOnClick(View row, TextView answer) {
        // Uses GONE rather than INVISIBLE, so a hidden answer takes no space and the rows below
        // close up.
        row.setOnClickListener(v -> answer.setVisibility(answer.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE));
    }

    @Override
    public void onBackPressed() {
        if (onClickBottomListener != null) {
            onClickBottomListener.onNegativeClick();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Returns this, so building the dialog and setting its listener can be chained.
     */
    public Dialog_CommonProblem setOnClickBottomListener(OnClickBottomListener onClickBottomListener) {
        this.onClickBottomListener = onClickBottomListener;
        return this;
    }

    public interface OnClickBottomListener {
        void onPositiveClick();

        void onNegativeClick();
    }
}
