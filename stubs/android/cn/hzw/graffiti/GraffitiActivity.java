// Stand-in for GraffitiActivity of the Graffiti picture-markup library (cn.hzw.graffiti): shows the
// picture named by its GraffitiParams, lets the user draw on it with a red pen and, on 保存, writes
// the marked picture beside the original and returns its path under KEY_IMAGE_PATH with RESULT_OK;
// RESULT_ERROR when the picture cannot be read or written.
package cn.hzw.graffiti;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class GraffitiActivity extends Activity {
    public static final String KEY_PARAMS = "key_graffiti_params";
    public static final String KEY_IMAGE_PATH = "key_image_path";
    public static final int RESULT_ERROR = -111;

    private GraffitiParams params;
    private Bitmap bitmap;

    public static void startActivityForResult(Activity activity, GraffitiParams params, int requestCode) {
        Intent intent = new Intent(activity, GraffitiActivity.class);
        intent.putExtra(KEY_PARAMS, params);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        params = (GraffitiParams) getIntent().getSerializableExtra(KEY_PARAMS);
        Bitmap original = null;
        try (FileInputStream in = new FileInputStream(params.mImagePath)) {
            original = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            // left null: an error result below
        }
        if (original == null) {
            setResult(RESULT_ERROR);
            finish();
            return;
        }
        bitmap = original.copy(Bitmap.Config.ARGB_8888, true);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(new PictureView(this), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        Button save = new Button(this);
        save.setText("保存");
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        layout.addView(save);
        setContentView(layout);
    }

    private void save() {
        File file = new File(new File(params.mImagePath).getParentFile(), "graffiti_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            setResult(RESULT_OK, new Intent().putExtra(KEY_IMAGE_PATH, file.getAbsolutePath()));
        } catch (IOException e) {
            setResult(RESULT_ERROR);
        }
        finish();
    }

    /** The picture fitted into the view; a drag draws a line on the picture itself. */
    private class PictureView extends View {
        private final Paint pen = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Canvas canvas = new Canvas(bitmap);
        private float lastX;
        private float lastY;

        PictureView(Context context) {
            super(context);
            // The pen is always red and only draws lines here, while the library's activity lets
            // the user choose the pen colour and other tools.
            pen.setColor(Color.RED);
            pen.setStrokeWidth(params.mPaintSize);
            pen.setStrokeCap(Paint.Cap.ROUND);
        }

        private float scale() {
            return Math.min(getWidth() / (float) bitmap.getWidth(), getHeight() / (float) bitmap.getHeight());
        }

        @Override
        protected void onDraw(Canvas c) {
            c.save();
            c.scale(scale(), scale());
            c.drawBitmap(bitmap, 0, 0, null);
            c.restore();
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            float x = event.getX() / scale();
            float y = event.getY() / scale();
            if (event.getAction() != MotionEvent.ACTION_DOWN) {
                canvas.drawLine(lastX, lastY, x, y, pen);
                invalidate();
            }
            lastX = x;
            lastY = y;
            return true;
        }
    }
}
