package com.zenterio.liveChatKit;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * The comment bar of a live: a text field and a send button. Sending hands the text to the
 * InputListener, and the field is cleared when it accepts it. The TypingListener hears when
 * typing starts, and when it stops for TYPING_PAUSE_MILLIS or the text is sent.
 */
public class LiveMessageInput extends LinearLayout implements TextWatcher, Runnable {

    private static final long TYPING_PAUSE_MILLIS = 1500L;

    private final EditText inputEditText;
    private final Button sendButton;
    private InputListener inputListener;
    private TypingListener typingListener;
    private boolean isTyping;

    public LiveMessageInput(Context context) {
        this(context, null);
    }

    public LiveMessageInput(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveMessageInput(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        inputEditText = new EditText(context);
        inputEditText.setHint("コメントする");
        inputEditText.setMaxLines(3);
        inputEditText.addTextChangedListener(this);
        addView(inputEditText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        sendButton = new Button(context);
        sendButton.setText("送信");
        sendButton.setOnClickListener(v -> onSubmit());
        addView(sendButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public EditText getInputEditText() {
        return inputEditText;
    }

    public void setInputListener(InputListener inputListener) {
        this.inputListener = inputListener;
    }

    public void setTypingListener(TypingListener typingListener) {
        this.typingListener = typingListener;
    }

    private void onSubmit() {
        boolean accepted = inputListener != null && inputListener.onSubmit(inputEditText.getText());
        if (accepted) {
            inputEditText.setText("");
        }
        removeCallbacks(this);
        run();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int count, int after) {
        if (s.length() == 0) return;
        if (!isTyping) {
            isTyping = true;
            if (typingListener != null) typingListener.onStartTyping();
        }
        removeCallbacks(this);
        postDelayed(this, TYPING_PAUSE_MILLIS);
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    /**
     * Typing has stopped.
     */
    @Override
    public void run() {
        if (!isTyping) return;
        isTyping = false;
        if (typingListener != null) typingListener.onStopTyping();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(this);
        super.onDetachedFromWindow();
    }

    public interface InputListener {
        /**
         * Returns true when the text was taken, which clears the field.
         */
        boolean onSubmit(CharSequence input);
    }

    public interface TypingListener {
        void onStartTyping();

        void onStopTyping();
    }
}
