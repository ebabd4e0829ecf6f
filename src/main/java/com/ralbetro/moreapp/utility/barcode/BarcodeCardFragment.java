/*
 * Fragment showing a barcode image and an optional picture of the card's back. showBarcode asks
 * the view model to render a bitmap at the image view's size, and waits for the first layout if
 * that view has no height yet. The observers in observeViewModel put the result, or an empty image
 * on failure, on screen. Back-card settings may arrive before the view exists, so they are stored
 * in fields and applied by updateBackCard once the view is ready. A BarcodeHelper stays attached
 * from view creation until onDestroyView.
 */
package com.ralbetro.moreapp.utility.barcode;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;

import com.ralbetro.matchandmore.app.R;
import com.ralbetro.moreapp.injection.viewmodel.ViewModelFactory;
import com.ralbetro.moreapp.main.BaseFragment;
import com.ralbetro.moreapp.utility.BarcodeHelper;
import com.ralbetro.moreapp.utility.livedata.ActionObserver;

@SuppressLint("NonConstantResourceId")
public class BarcodeCardFragment extends BaseFragment<BarcodeViewModel> {

    @BindView(R.id.barcode_image)
    ImageView barcodeImage;

    @BindView(R.id.barcode_card_back)
    ImageView backImage;

    private BarcodeHelper barcodeHelper;

    private int backImageRes;

    private boolean showBackCard;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_barcode_card;
    }

    @Override
    protected void onViewReady(View view, Bundle savedInstanceState) {
        barcodeHelper = new BarcodeHelper(this);
        barcodeHelper.attach(this);
        // Applies any back-card settings that were set before the views were bound.
        updateBackCard();
    }

    private boolean isBarcodeImageLaidOut() {
        // A height above zero shows that layout has happened. A null field means the views are not
        // bound.
        return barcodeImage != null && barcodeImage.getHeight() > 0;
    }

    private void drawBarcode(Barcode barcode) {
        final int width = barcodeImage.getWidth();
        // Read here because the bitmap is rendered at the view's current pixel size.
        final int height = barcodeImage.getHeight();

        // The bitmap arrives asynchronously through getBarcodeBitmap, which is observed in
        // observeViewModel.
        viewModel.generateBarcode(barcode, width, height);
    }

    private void drawBarcodeWhenLaidOut(Barcode barcode) {

        final ViewTreeObserver.OnGlobalLayoutListener listener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (isBarcodeImageLaidOut()) {
                    drawBarcode(barcode);
                    // Removed after the first layout pass that gives a height, so the barcode is
                    // requested only once. Earlier passes find the view unmeasured and keep
                    // waiting.
                    barcodeImage.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        };

        barcodeImage.getViewTreeObserver().addOnGlobalLayoutListener(listener);
    }

    @Override
    protected BarcodeViewModel createViewModel(ViewModelFactory viewModelFactory) {
        return new ViewModelProvider(this, viewModelFactory).get(BarcodeViewModel.class);
    }

    @Override
    protected void observeViewModel() {
        viewModel.getBarcodeBitmap().observe(getViewLifecycleOwner(), bitmap -> {
            barcodeImage.setImageBitmap(bitmap);
        });

        viewModel.getBarcodeFailed().observe(getViewLifecycleOwner(), new ActionObserver(() -> {
            barcodeImage.setImageBitmap(null);
        }));
    }

    public void showBarcode(Barcode barcode) {
        if (isBarcodeImageLaidOut()) {
            drawBarcode(barcode);
        } else {
            drawBarcodeWhenLaidOut(barcode);
        }
    }

    /** The picture of the card's back; kept until the view is there to show it. */
    public void setBackImage(int drawableRes) {
        backImageRes = drawableRes;
        updateBackCard();
    }

    /** Shows the card's back beside its barcode. */
    public void setShowBackCard(boolean show) {
        showBackCard = show;
        updateBackCard();
    }

    private void updateBackCard() {
        if (backImage == null) {
            return;
        }
        // Zero means no image was given, so the current drawable stays. Visibility is still
        // applied.
        if (backImageRes != 0) {
            backImage.setImageResource(backImageRes);
        }
        backImage.setVisibility(showBackCard ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        barcodeHelper.detach(this);
    }
}
