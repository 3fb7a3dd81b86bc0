/*
 * A Butter Knife binding for one celebrity row. It finds the circular picture, the title text, the
 * check box and the row layout under the given item view and stores each in the holder. unbind
 * sets them back to null. Each lookup throws, naming the field, if the id is absent from the row
 * layout or the view has a different class, so the layout and the holder must change together.
 */
package game.ludo.ludogame;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mikhaellopez.circularimageview.CircularImageView;

public class SelectCelebrity$MovieAdapter$ViewHolder_ViewBinding implements Unbinder {
  public SelectCelebrity.MovieAdapter.ViewHolder target;

  @UiThread
  public SelectCelebrity$MovieAdapter$ViewHolder_ViewBinding(SelectCelebrity.MovieAdapter.ViewHolder target, View source) {
    this.target = target;

    // The picture must be a CircularImageView from the circularimageview library, not a plain
    // ImageView.
    target.ImgLink = Utils.findRequiredViewAsType(source, R.id.Img_link, "field 'ImgLink'", CircularImageView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.chkCeleb = Utils.findRequiredViewAsType(source, R.id.chk_celeb, "field 'chkCeleb'", CheckBox.class);
    target.layactor = Utils.findRequiredViewAsType(source, R.id.layactor, "field 'layactor'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectCelebrity.MovieAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a repeated unbind stops at the check above.
    this.target = null;

    target.ImgLink = null;
    target.txtTitle = null;
    target.chkCeleb = null;
    target.layactor = null;
  }
}
