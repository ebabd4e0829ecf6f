package com.ralbetro.moreapp.myoffers.collector.info;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralbetro.matchandmore.app.R;

/**
 * Shows one info paragraph: its number, if it has one, beside its text. Links in the text can be
 * tapped.
 */
@SuppressLint("ViewConstructor")
class InfoParagraphView extends LinearLayout {

    InfoParagraphView(Context context, InfoParagraph paragraph) {
        super(context);
        inflate(context, R.layout.view_info_paragraph, this);
        TextView number = findViewById(R.id.paragraph_number);
        TextView text = findViewById(R.id.paragraph_text);
        if (paragraph.getNumber() > 0) {
            number.setText(String.valueOf(paragraph.getNumber()));
        } else {
            number.setVisibility(View.GONE);
        }
        text.setText(paragraph.getText());
        text.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
