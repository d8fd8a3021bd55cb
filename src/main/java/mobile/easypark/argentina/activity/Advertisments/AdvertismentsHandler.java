/*
 * Shows the advertisement kept on the application object inside the host activity's layout. It
 * finds the container and image views by id, sets the ad bitmap stretched across a full-width
 * strip 90 dp high, and makes the container visible. When the ad has a URL, tapping the image
 * opens that URL. BindAdvertisments finds views by id, so it must run after the activity's layout
 * is set.
 */
package mobile.easypark.argentina.activity.Advertisments;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import mobile.easypark.argentina.activity.BaseActivity;
import mobile.easypark.argentina.general.ClientApplication;
import mobile.easypark.bean.HelperUtil;
import mobile.easypark.logging.Logger;
import mobile.easypark.serviceslibrary.R;

public class AdvertismentsHandler {
    Activity context;
    ClientApplication application;
        /**
         * Keeps the activity for view lookups and starting intents, and casts its application to
         * ClientApplication to reach the shared ad data.
         */
        public AdvertismentsHandler(BaseActivity context) {
            this.context=context;
            application=(ClientApplication)context.getApplication();
        }

        public void BindAdvertisments()
{
    LinearLayout advertismentContainer = (LinearLayout)context.findViewById(R.id.llAdvertisment);
    // Returns without changes when the layout has no ad container or no ad is loaded, so the
    // container keeps its layout-defined visibility.
    if(HelperUtil.isNull(advertismentContainer) || HelperUtil.isNull(application.Advertisments)) return;
    ImageView adImage = (ImageView)context.findViewById(R.id.ivAdvertismentImage);
    adImage.setImageBitmap(application.Advertisments.Image);
    adImage.setScaleType(ImageView.ScaleType.FIT_XY);
    advertismentContainer.setVisibility(View.VISIBLE);

    // ad image height in dp
    int adImageHeightPixel = HelperUtil.convertDpToPixel(90,context);

    // The width fills the parent and the height is the 90 dp value converted to pixels for this
    // screen's density.
    LinearLayout.LayoutParams adImageLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,adImageHeightPixel);
    adImage.setLayoutParams(adImageLayout);

    // A click handler is attached only when the ad has a non-empty URL, so an ad without a link is
    // display-only.
    if(!HelperUtil.isNullOrEmptyString(application.Advertisments.Url)) {
        adImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            // A malformed URI, or one that no installed activity can open, throws here; the
            // exception is logged and the tap is ignored.
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(application.Advertisments.Url));
                context.startActivity(intent);
            } catch (Exception e) {
                Logger.error("WRONG_URL", e.getMessage());
            }
        }
        });
    }
}
}
