/*
 * A TextView that keeps the ImageView passed at construction in step with its own visibility:
 * every setVisibility call applies the same value to the image after updating the text view.
 */
package unnamed;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.TitleLayout;

public class VisibilityLinkedTextView extends TextView {
    final TitleLayout titleLayout;
    final ImageView imageView;

    public VisibilityLinkedTextView(TitleLayout titleLayout, Context context, ImageView imageView) {
        super(context);
        this.titleLayout = titleLayout;
        this.imageView = imageView;
    }

    public void setVisibility(int i) {
        super.setVisibility(i);
        this.imageView.setVisibility(i);
    }
}
