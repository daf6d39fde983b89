// Stand-in for br.com.sapereaude.maskedEditText.MaskedEditText (the edittext-mask library, which no
// registry here serves): an AppCompatEditText that takes the typed text as it is, with no mask.
package br.com.sapereaude.maskedEditText;

import android.content.Context;
import android.util.AttributeSet;
import androidx.appcompat.widget.AppCompatEditText;

public class MaskedEditText extends AppCompatEditText {
    public MaskedEditText(Context context) {
        super(context);
    }

    public MaskedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaskedEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
