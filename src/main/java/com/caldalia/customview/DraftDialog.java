/*
 * Shows a full-screen scratch-pad dialog around a ZYDraftDrawView, with close, clear, undo
 * (retreat) and redo (next) buttons. Clicks go through onClick, which edits the drawing view's
 * stroke history and then tints the undo and redo buttons black when the action is possible and
 * gray when it is not. The drawing view also calls onUndoAvailable when a stroke starts. All
 * instances share the static currentInstance: the constructors always overwrite it, onStart fills
 * it only when it is empty, and onStop clears it only when it still refers to the stopping dialog.
 */
package com.caldalia.customview;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.caldalia.R;

public class DraftDialog extends Dialog implements View.OnClickListener, ZYDraftDrawView.DrawListener {

    static int dialogTheme = R.style.dialog;
    ZYDraftDrawView draftView;
    ImageView closeButton;
    ImageView retreatButton;
    ImageView nextButton;
    ImageView clearButton;

    /**
     * Holds the most recently constructed dialog until it stops. isDraftShowing and the close button act on it.
     */
    private static DraftDialog currentInstance;

    /**
     * Takes the shared slot only when it is empty, so it does not displace a dialog constructed
     * later.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (currentInstance == null) {
            currentInstance = this;
        }
    }

    /**
     * Clears the slot only if this dialog holds it, so stopping one dialog leaves another dialog's
     * reference in place.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (currentInstance == this) {
            currentInstance = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.paper_dialog_draft);
        WindowManager.LayoutParams layoutParams;
        Window window = getWindow();
        layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
        draftView = (ZYDraftDrawView) findViewById(R.id.draft_view);

        closeButton = (ImageView) findViewById(R.id.iv_draft_close);
        clearButton = (ImageView) findViewById(R.id.iv_draft_clear);
        retreatButton = (ImageView) findViewById(R.id.iv_draft_retreat);
        nextButton = (ImageView) findViewById(R.id.iv_draft_next);

        closeButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        retreatButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        // Must run after the views are looked up, because it dereferences draftView and both arrow
        // buttons. On a fresh drawing view both histories are empty, so both arrows start gray.
        updateButtonColors();

        draftView.setDrawListener(this);
    }

    public DraftDialog(@NonNull Context context) {
        super(context, dialogTheme);
        currentInstance = this;
    }

    public DraftDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        currentInstance = this;
    }

    /**
     * Returns false when no dialog is held; otherwise returns whether the held dialog is on
     * screen.
     */
    public static boolean isDraftShowing(){
        if (currentInstance ==  null){
            return false;
        }else {
            return currentInstance.isShowing();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_draft_clear:
                draftView.clear();
                updateButtonColors();
                break;
            case R.id.iv_draft_close:
                // Cancels the dialog held in currentInstance, falling back to this one when the
                // slot is empty.
                if (currentInstance != null){
                    currentInstance.cancel();
                }else {
                    this.cancel();
                }
                break;
            // Redo is guarded by canRedo, and the colors are refreshed either way so they match
            // the view's history after the click.
            case R.id.iv_draft_next:
                if (draftView.canRedo()) {
                    draftView.redo();
                }
                updateButtonColors();
                break;
            case R.id.iv_draft_retreat:
                if (draftView.canUndo()) {
                    draftView.undo();
                }
                updateButtonColors();
                break;
            default:
                break;
        }
    }

    /**
     * Tints each arrow from the view's current state. For example, after one undo of a single
     * stroke canUndo is false and canRedo is true, so retreat turns gray and next turns black.
     */
    private void updateButtonColors() {
        if (!draftView.canUndo()) {
            retreatButton.setColorFilter(getContext().getResources().getColor(R.color.text_gray_9));
        } else {
            retreatButton.setColorFilter(getContext().getResources().getColor(R.color.black));
        }

        if (!draftView.canRedo()) {
            nextButton.setColorFilter(getContext().getResources().getColor(R.color.text_gray_9));
        } else {
            nextButton.setColorFilter(getContext().getResources().getColor(R.color.black));
        }
    }

    /**
     * Only the retreat button is recolored here; the drawing view passes true on each touch-down.
     */
    @Override
    public void onUndoAvailable(boolean hasImg) {
        if (hasImg) {
            retreatButton.setColorFilter(getContext().getResources().getColor(R.color.black));
        } else {
            retreatButton.setColorFilter(getContext().getResources().getColor(R.color.text_gray_9));
        }
    }
}
