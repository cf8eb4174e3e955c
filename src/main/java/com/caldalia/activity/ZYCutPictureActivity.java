package com.caldalia.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.Toast;

import com.caldalia.utils.NetworkUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Crops the picture at the "path" extra to the centred square, scales it to the avatar size and
 * saves it as myicon.png under the save path (where the avatar is read from). Returns RESULT_OK
 * with the saved file in the "path" extra; a picture that cannot be read or saved returns
 * RESULT_CANCELED.
 */
public class ZYCutPictureActivity extends Activity {
    private static final int AVATAR_SIZE = 200;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String path = getIntent().getStringExtra("path");
        Bitmap source = path == null ? null : BitmapFactory.decodeFile(path);
        if (source == null) {
            Toast.makeText(this, "图片读取失败", Toast.LENGTH_SHORT).show();
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        int side = Math.min(source.getWidth(), source.getHeight());
        Bitmap square = Bitmap.createBitmap(source, (source.getWidth() - side) / 2,
                (source.getHeight() - side) / 2, side, side);
        Bitmap avatar = Bitmap.createScaledBitmap(square, AVATAR_SIZE, AVATAR_SIZE, true);
        File out = new File(NetworkUtils.getSavePath(), "myicon.png");
        FileOutputStream stream = null;
        try {
            stream = new FileOutputStream(out);
            if (!avatar.compress(Bitmap.CompressFormat.PNG, 100, stream)) {
                throw new IOException("Could not write " + out.getAbsolutePath());
            }
            Intent data = new Intent();
            data.putExtra("path", out.getAbsolutePath());
            setResult(RESULT_OK, data);
        } catch (IOException e) {
            e.printStackTrace();
            setResult(RESULT_CANCELED);
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        finish();
    }
}
