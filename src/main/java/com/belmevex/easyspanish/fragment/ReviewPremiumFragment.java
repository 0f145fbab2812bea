/*
 * Fills a title, a description and an image for one carousel page chosen by the page argument.
 * Page 0 reads the sale set through setSaleOff and shows its largest discount, capped at 50, and
 * its date. Any other page p indexes TITLES and DESCS at p - 1, so p must be between 1 and 5.
 */
package com.belmevex.easyspanish.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.belmevex.easyspanish.R;
import com.belmevex.easyspanish.google.admob.ads_inhouse.AdsInHouse;

/**
 * A page of the premium carousel: page 0 is the running sale (its best discount and dates), pages 1..5 a
 * benefit of premium each.
 */
public class ReviewPremiumFragment extends Fragment {
    private static final int[] TITLES = {R.string.review_premium_title_1, R.string.review_premium_title_2,
            R.string.review_premium_title_3, R.string.review_premium_title_4, R.string.review_premium_title_5};
    private static final int[] DESCS = {R.string.review_premium_desc_1, R.string.review_premium_desc_2,
            R.string.review_premium_desc_3, R.string.review_premium_desc_4, R.string.review_premium_desc_5};
    /**
     * Set by the host through setSaleOff and not kept in the arguments, so it must be set before
     * the view is created; a re-created fragment has null here and shows 0% with no date.
     */
    private AdsInHouse saleOff;

    public static ReviewPremiumFragment newInstance(int page) {
        Bundle args = new Bundle();
        args.putInt("page", page);
        ReviewPremiumFragment fragment = new ReviewPremiumFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setSaleOff(AdsInHouse saleOff) {
        this.saleOff = saleOff;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_review_premium, container, false);
        TextView title = view.findViewById(R.id.tv_title);
        TextView desc = view.findViewById(R.id.tv_desc);
        ImageView image = view.findViewById(R.id.iv_image);
        int page = requireArguments().getInt("page");
        if (page == 0) {
            image.setImageResource(R.drawable.ic_promotion);
            // Starts at 0, so no sale data yields -0%, and each sale counts at most 50. For sales
            // of 30 and 70 the result is max(30, min(70, 50)) = 50, shown as the sale text
            // followed by -50%.
            int percent = 0;
            if (saleOff != null && saleOff.getAds().getSaleAndroid() != null) {
                for (AdsInHouse.SaleAndroid sale : saleOff.getAds().getSaleAndroid()) {
                    percent = Math.max(percent, Math.min(sale.getPercent(), 50));
                }
            }
            title.setText(getString(R.string.sale) + " -" + percent + "%");
            // getDate is shown as returned; the text is an empty string when there is no sale
            // object.
            desc.setText(saleOff == null ? "" : saleOff.getAds().getDate());
        } else {
            image.setImageResource(R.drawable.img_premium);
            title.setText(TITLES[page - 1]);
            desc.setText(DESCS[page - 1]);
        }
        return view;
    }
}
