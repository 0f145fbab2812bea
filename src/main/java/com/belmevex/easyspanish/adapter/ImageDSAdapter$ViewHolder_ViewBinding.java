/*
 * Binds the single image view of an ImageDSAdapter.ViewHolder from its row and clears it again;
 * unbind nulls its own target first, so a second call throws.
 */
package com.belmevex.easyspanish.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmevex.easyspanish.R;

public class ImageDSAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ImageDSAdapter.ViewHolder target;

  public ImageDSAdapter$ViewHolder_ViewBinding(ImageDSAdapter.ViewHolder target, View source) {
    this.target = target;

    // Fails with an exception if the row has no image_view or that view is not an ImageView.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'imageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    ImageDSAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
  }
}
