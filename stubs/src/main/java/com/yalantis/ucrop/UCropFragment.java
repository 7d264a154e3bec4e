// Stand-in for ucrop's UCropFragment, which the served ucrop 2.2.0 lacks: shows the image with the part it keeps framed, and crops it with Bitmap APIs.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.fragment.app.Fragment;
import java.io.InputStream;
import java.io.OutputStream;

public class UCropFragment extends Fragment {
    private UCropFragmentCallback callback;
    private ImageView imageView;
    private Bitmap bitmap;
    private int angle;

    public static UCropFragment newInstance(Bundle uCrop) {
        UCropFragment fragment = new UCropFragment();
        fragment.setArguments(uCrop);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getParentFragment() instanceof UCropFragmentCallback) {
            callback = (UCropFragmentCallback) getParentFragment();
        } else if (context instanceof UCropFragmentCallback) {
            callback = (UCropFragmentCallback) context;
        } else {
            throw new IllegalArgumentException(context + " must implement UCropFragmentCallback");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The image is only shown, fitted and framed. Unlike ucrop's fragment, there is no gesture
        // crop view, so the user cannot move, zoom or rotate the image, and the kept part is
        // always the centred one from keptSize.
        imageView = new ImageView(inflater.getContext()) {
            @Override
            protected void onDraw(Canvas canvas) {
                super.onDraw(canvas);
                drawCropFrame(canvas);
            }
        };
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        Uri input = requireArguments().getParcelable(UCrop.EXTRA_INPUT_URI);
        try (InputStream in = inflater.getContext().getContentResolver().openInputStream(input)) {
            // The whole image is decoded at full size with no sampling, whereas ucrop scales large
            // images down while loading them.
            bitmap = BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            bitmap = null;
        }
        imageView.setImageBitmap(bitmap);
        return imageView;
    }

    // The centred part cropAndSaveImage keeps, framed and gridded as the options ask (ucrop's defaults otherwise).
    private void drawCropFrame(Canvas canvas) {
        if (bitmap == null) return;
        Bundle args = requireArguments();
        RectF crop = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        imageView.getImageMatrix().mapRect(crop);
        float[] kept = keptSize(crop.width(), crop.height());
        crop.inset((crop.width() - kept[0]) / 2, (crop.height() - kept[1]) / 2);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        if (args.getBoolean(UCrop.Options.EXTRA_SHOW_CROP_GRID, true)) {
            paint.setColor(args.getInt(UCrop.Options.EXTRA_CROP_GRID_COLOR, getResources().getColor(R.color.ucrop_color_default_crop_grid)));
            paint.setStrokeWidth(args.getInt(UCrop.Options.EXTRA_CROP_GRID_STROKE_WIDTH, getResources().getDimensionPixelSize(R.dimen.ucrop_default_crop_grid_stoke_width)));
            int rows = args.getInt(UCrop.Options.EXTRA_CROP_GRID_ROW_COUNT, 2);
            int columns = args.getInt(UCrop.Options.EXTRA_CROP_GRID_COLUMN_COUNT, 2);
            for (int i = 1; i <= rows; i++) {
                float y = crop.top + crop.height() * i / (rows + 1);
                canvas.drawLine(crop.left, y, crop.right, y, paint);
            }
            for (int i = 1; i <= columns; i++) {
                float x = crop.left + crop.width() * i / (columns + 1);
                canvas.drawLine(x, crop.top, x, crop.bottom, paint);
            }
        }
        if (args.getBoolean(UCrop.Options.EXTRA_SHOW_CROP_FRAME, true)) {
            paint.setColor(args.getInt(UCrop.Options.EXTRA_CROP_FRAME_COLOR, getResources().getColor(R.color.ucrop_color_default_crop_frame)));
            paint.setStrokeWidth(args.getInt(UCrop.Options.EXTRA_CROP_FRAME_STROKE_WIDTH, getResources().getDimensionPixelSize(R.dimen.ucrop_default_crop_frame_stoke_width)));
            canvas.drawRect(crop, paint);
        }
    }

    // The size of the centred part that is kept: the largest of the asked aspect ratio, or all of it without one.
    private float[] keptSize(float w, float h) {
        Bundle args = requireArguments();
        float ratioX = args.getFloat(UCrop.EXTRA_ASPECT_RATIO_X, 0f);
        float ratioY = args.getFloat(UCrop.EXTRA_ASPECT_RATIO_Y, 0f);
        if (ratioX > 0 && ratioY > 0) {
            if (w * ratioY > h * ratioX) {
                w = h * ratioX / ratioY;
            } else {
                h = w * ratioY / ratioX;
            }
        }
        return new float[] {w, h};
    }

    private void rotateByAngle(int degrees) {
        angle = (angle + degrees) % 360;
        imageView.setRotation(angle);
    }

    /**
     * Cropping, scaling and writing all run synchronously on the calling thread, and the callback
     * is called before this method returns. ucrop's fragment does this work in a background task
     * and reports later.
     */
    public void cropAndSaveImage() {
        callback.loadingProgress(true);
        Bundle args = requireArguments();
        Uri output = args.getParcelable(UCrop.EXTRA_OUTPUT_URI);
        if (bitmap == null) {
            callback.onCropFinish(new UCropResult(UCrop.RESULT_ERROR, new Intent()));
            return;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        Bitmap src = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        float[] kept = keptSize(src.getWidth(), src.getHeight());
        int w = Math.round(kept[0]);
        int h = Math.round(kept[1]);
        // The crop is taken from the centre of the rotated bitmap. For example, a 4000x3000 image
        // with a 1:1 ratio keeps 3000x3000, starting at x 500, y 0.
        Bitmap cropped = Bitmap.createBitmap(src, (src.getWidth() - w) / 2, (src.getHeight() - h) / 2, w, h);
        int maxX = args.getInt(UCrop.EXTRA_MAX_SIZE_X, 0);
        int maxY = args.getInt(UCrop.EXTRA_MAX_SIZE_Y, 0);
        float scale = 1f;
        if (maxX > 0 && maxY > 0) {
            scale = Math.min(1f, Math.min((float) maxX / w, (float) maxY / h));
        }
        if (scale < 1f) {
            cropped = Bitmap.createScaledBitmap(cropped, Math.max(1, Math.round(w * scale)), Math.max(1, Math.round(h * scale)), true);
        }
        String formatName = args.getString(UCrop.Options.EXTRA_COMPRESSION_FORMAT_NAME);
        Bitmap.CompressFormat format = formatName == null ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.valueOf(formatName);
        int quality = args.getInt(UCrop.Options.EXTRA_COMPRESSION_QUALITY, 90);
        try (OutputStream out = "file".equals(output.getScheme()) ? new java.io.FileOutputStream(output.getPath())
                : requireContext().getContentResolver().openOutputStream(output)) {
            cropped.compress(format, quality, out);
        } catch (Exception e) {
            callback.onCropFinish(new UCropResult(UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.EXTRA_ERROR, e)));
            return;
        }
        Intent data = new Intent()
                .putExtra(UCrop.EXTRA_OUTPUT_URI, output)
                .putExtra(UCrop.EXTRA_OUTPUT_CROP_ASPECT_RATIO, (float) cropped.getWidth() / cropped.getHeight())
                .putExtra(UCrop.EXTRA_OUTPUT_IMAGE_WIDTH, cropped.getWidth())
                .putExtra(UCrop.EXTRA_OUTPUT_IMAGE_HEIGHT, cropped.getHeight());
        callback.onCropFinish(new UCropResult(Activity.RESULT_OK, data));
    }

    public static class UCropResult {
        public int mResultCode;
        public Intent mResultData;

        public UCropResult(int resultCode, Intent data) {
            mResultCode = resultCode;
            mResultData = data;
        }
    }
}
