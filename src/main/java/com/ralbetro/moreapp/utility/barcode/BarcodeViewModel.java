/*
 * Encodes a barcode number as Code 128 with ZXing and paints the resulting bit matrix into a
 * black-and-white bitmap, which it posts to one LiveData. When encoding throws, it posts a
 * one-shot failure event to the other LiveData instead.
 */
package com.ralbetro.moreapp.utility.barcode;

import android.graphics.Bitmap;
import android.graphics.Color;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.ralbetro.moreapp.utility.livedata.Event;

import javax.inject.Inject;

/**
 * Draws a card's barcode (Code 128) at the size of the view it is shown in; a number that can't
 * be encoded is reported as a failure event.
 */
public class BarcodeViewModel extends ViewModel {

    private final MutableLiveData<Bitmap> barcodeBitmap = new MutableLiveData<>();
    private final MutableLiveData<Event<Void>> barcodeFailed = new MutableLiveData<>();

    @Inject
    public BarcodeViewModel() {
    }

    public LiveData<Bitmap> getBarcodeBitmap() {
        return barcodeBitmap;
    }

    /** Happens when the barcode can't be drawn. */
    public LiveData<Event<Void>> getBarcodeFailed() {
        return barcodeFailed;
    }

    public void generateBarcode(Barcode barcode, int width, int height) {
        try {
            BitMatrix matrix = new MultiFormatWriter().encode(barcode.getNumber(), BarcodeFormat.CODE_128, width, height);
            // The bitmap takes the matrix's size rather than the requested one, since the writer
            // may return a matrix wider than asked.
            Bitmap bitmap = Bitmap.createBitmap(matrix.getWidth(), matrix.getHeight(), Bitmap.Config.ARGB_8888);
            int[] pixels = new int[matrix.getWidth() * matrix.getHeight()];
            for (int y = 0; y < matrix.getHeight(); y++) {
                for (int x = 0; x < matrix.getWidth(); x++) {
                    // Pixels go in row order: with a width of 300, the module at x 5, y 2 lands at
                    // index 2 × 300 + 5 = 605.
                    pixels[y * matrix.getWidth() + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            bitmap.setPixels(pixels, 0, matrix.getWidth(), 0, 0, matrix.getWidth(), matrix.getHeight());
            barcodeBitmap.setValue(bitmap);
        } catch (WriterException | IllegalArgumentException e) {
            // Event.action carries no content; its handled flag keeps the failure from being acted
            // on twice.
            barcodeFailed.setValue(Event.action());
        }
    }
}
