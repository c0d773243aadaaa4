/*
 * Builds the text of a TextView from an ordered list of pieces, each optionally coloured. addPiece
 * only queues a piece, and display() turns the whole list into one spannable string, so the order
 * of addPiece calls is the order on screen.
 */
package com.talrera.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

/**
 * A TextView built from pieces of text, each with its own colour: addPiece(...) then display().
 */
public class BabushkaText extends AppCompatTextView {

    private final List<Piece> mPieces = new ArrayList<>();

    public BabushkaText(Context context) {
        super(context);
    }

    public BabushkaText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BabushkaText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void addPiece(Piece piece) {
        mPieces.add(piece);
    }

    /** Removes all pieces (the shown text stays until display()). */
    public void reset() {
        mPieces.clear();
    }

    /** Shows the pieces. */
    public void display() {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        for (Piece piece : mPieces) {
            int start = builder.length();
            // The start is taken before appending, so the span covers exactly this piece.
            builder.append(piece.text);
            // A piece without a colour gets no span and shows in the TextView's own text colour.
            if (piece.textColor != null) {
                // Exclusive on both ends, so text inserted later at the edges does not take this
                // colour.
                builder.setSpan(new ForegroundColorSpan(piece.textColor), start, builder.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        setText(builder);
    }

    public static class Piece {
        private final String text;
        private final Integer textColor;

        /**
         * The constructor is private, so pieces can only be made through Builder.
         */
        private Piece(Builder builder) {
            this.text = builder.text;
            this.textColor = builder.textColor;
        }

        public static class Builder {
            private final String text;
            private Integer textColor;

            public Builder(String text) {
                // Null text becomes empty, so a piece never appends null.
                this.text = text == null ? "" : text;
            }

            public Builder textColor(int textColor) {
                this.textColor = textColor;
                return this;
            }

            public Piece build() {
                return new Piece(this);
            }
        }
    }
}
