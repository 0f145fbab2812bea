/*
 * Binds the item_premium_package layout. inflate builds the tree and passes the root to bind. bind
 * looks up a button, two images, several constraint layouts, a LabelConstraintView header and four
 * text views in a fixed order. It also uses the root itself as cardViewPremium. The holder is
 * returned only after every lookup succeeds; the first missing ID ends the checks with an
 * exception naming it.
 */
package com.belmevex.easyspanish.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.easyspanish.R;
import com.belmevex.easyspanish.view.bottombehavior.LabelConstraintView;

public final class ItemPremiumPackageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnBest;

  /**
   * Set to the same ConstraintLayout as the private root, so it and getRoot refer to one view.
   */
  @NonNull
  public final ConstraintLayout cardViewPremium;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ImageView imgSalePremium;

  @NonNull
  public final ImageView imgSalePremiumMax;

  @NonNull
  public final ConstraintLayout layoutFooter;

  /**
   * Its declared type is LabelConstraintView, not a platform class, so the view under
   * layout_header must be of that type.
   */
  @NonNull
  public final LabelConstraintView layoutHeader;

  @NonNull
  public final ConstraintLayout layoutSaleMax;

  @NonNull
  public final ConstraintLayout layoutTitlePremium;

  @NonNull
  public final TextView tvOldPriceSub;

  @NonNull
  public final TextView tvPackageTitle;

  @NonNull
  public final TextView tvPriceSub;

  @NonNull
  public final TextView tvSaleSub;

  private ItemPremiumPackageBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnBest,
      @NonNull ConstraintLayout cardViewPremium, @NonNull ConstraintLayout constraintLayout,
      @NonNull ImageView imgSalePremium, @NonNull ImageView imgSalePremiumMax,
      @NonNull ConstraintLayout layoutFooter, @NonNull LabelConstraintView layoutHeader,
      @NonNull ConstraintLayout layoutSaleMax, @NonNull ConstraintLayout layoutTitlePremium,
      @NonNull TextView tvOldPriceSub, @NonNull TextView tvPackageTitle,
      @NonNull TextView tvPriceSub, @NonNull TextView tvSaleSub) {
    this.rootView = rootView;
    this.btnBest = btnBest;
    this.cardViewPremium = cardViewPremium;
    this.constraintLayout = constraintLayout;
    this.imgSalePremium = imgSalePremium;
    this.imgSalePremiumMax = imgSalePremiumMax;
    this.layoutFooter = layoutFooter;
    this.layoutHeader = layoutHeader;
    this.layoutSaleMax = layoutSaleMax;
    this.layoutTitlePremium = layoutTitlePremium;
    this.tvOldPriceSub = tvOldPriceSub;
    this.tvPackageTitle = tvPackageTitle;
    this.tvPriceSub = tvPriceSub;
    this.tvSaleSub = tvSaleSub;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPremiumPackageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPremiumPackageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false gives the root parent's layout parameters without adding it. The addView
    // below runs only on request, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.item_premium_package, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPremiumPackageBinding bind(@NonNull View rootView) {
    int id;
    // Eleven lookups run in this order, and each one first sets id. If every view through
    // img_sale_premium_max is found but layout_footer is not, id stays R.id.layout_footer and the
    // message names that view.
    missingId: {
      id = R.id.btnBest;
      Button btnBest = ViewBindings.findChildViewById(rootView, id);
      if (btnBest == null) {
        break missingId;
      }

      // This is the root itself, not a child lookup, so it cannot fail, and no id is set for it.
      // The cast requires a ConstraintLayout root.
      ConstraintLayout cardViewPremium = (ConstraintLayout) rootView;

      id = R.id.constraint_layout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.img_sale_premium;
      ImageView imgSalePremium = ViewBindings.findChildViewById(rootView, id);
      if (imgSalePremium == null) {
        break missingId;
      }

      id = R.id.img_sale_premium_max;
      ImageView imgSalePremiumMax = ViewBindings.findChildViewById(rootView, id);
      if (imgSalePremiumMax == null) {
        break missingId;
      }

      id = R.id.layout_footer;
      ConstraintLayout layoutFooter = ViewBindings.findChildViewById(rootView, id);
      if (layoutFooter == null) {
        break missingId;
      }

      id = R.id.layout_header;
      // findChildViewById returns the view as the type of this variable, so the header must be a
      // LabelConstraintView.
      LabelConstraintView layoutHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutHeader == null) {
        break missingId;
      }

      id = R.id.layout_sale_max;
      ConstraintLayout layoutSaleMax = ViewBindings.findChildViewById(rootView, id);
      if (layoutSaleMax == null) {
        break missingId;
      }

      id = R.id.layout_title_premium;
      ConstraintLayout layoutTitlePremium = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitlePremium == null) {
        break missingId;
      }

      id = R.id.tv_old_price_sub;
      TextView tvOldPriceSub = ViewBindings.findChildViewById(rootView, id);
      if (tvOldPriceSub == null) {
        break missingId;
      }

      id = R.id.tv_package_title;
      TextView tvPackageTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPackageTitle == null) {
        break missingId;
      }

      id = R.id.tv_price_sub;
      TextView tvPriceSub = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceSub == null) {
        break missingId;
      }

      id = R.id.tv_sale_sub;
      TextView tvSaleSub = ViewBindings.findChildViewById(rootView, id);
      if (tvSaleSub == null) {
        break missingId;
      }

      // The root is passed twice, once as the private root and once as cardViewPremium, so both
      // name the same object.
      return new ItemPremiumPackageBinding((ConstraintLayout) rootView, btnBest, cardViewPremium,
          constraintLayout, imgSalePremium, imgSalePremiumMax, layoutFooter, layoutHeader,
          layoutSaleMax, layoutTitlePremium, tvOldPriceSub, tvPackageTitle, tvPriceSub, tvSaleSub);
    }
    // id holds the failed lookup's ID, and getResourceName turns it into the resource name used in
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
