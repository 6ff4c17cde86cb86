/*
 * Stand-in for the picker of the media picker library (com.quexin.pickmedialib), which no registry
 * serves: opens the system's chooser for the media type (several items when more than one is
 * allowed) and turns the content or file Uris it returns into paths and names.
 */
package com.quexin.pickmedialib;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import androidx.activity.result.contract.ActivityResultContract;

import java.util.ArrayList;
import java.util.List;

public class PickerMediaContract extends ActivityResultContract<PickerMediaParameter, PickerMediaResult> {

    private PickerMediaParameter parameter = new PickerMediaParameter();
    private ContentResolver resolver;

    @Override
    public Intent createIntent(Context context, PickerMediaParameter input) {
        parameter = input;
        resolver = context.getContentResolver();
        return new Intent(Intent.ACTION_GET_CONTENT)
                .setType(input.mimeType)
                .addCategory(Intent.CATEGORY_OPENABLE)
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, input.maxCount > 1);
    }

    @Override
    public PickerMediaResult parseResult(int resultCode, Intent intent) {
        List<MediaModel> picked = new ArrayList<>();
        if (resultCode == Activity.RESULT_OK && intent != null) {
            ClipData clip = intent.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) picked.add(toModel(clip.getItemAt(i).getUri()));
            } else if (intent.getData() != null) {
                picked.add(toModel(intent.getData()));
            }
        }
        boolean success = !picked.isEmpty() && picked.size() >= parameter.minCount && picked.size() <= parameter.maxCount;
        return new PickerMediaResult(parameter.requestCode, picked, success);
    }

    private MediaModel toModel(Uri uri) {
        String path = ContentResolver.SCHEME_CONTENT.equals(uri.getScheme()) ? uri.toString() : uri.getPath();
        String name = uri.getLastPathSegment();
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme()) && resolver != null) {
            try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    int data = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                    int display = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                    if (data >= 0 && cursor.getString(data) != null) path = cursor.getString(data);
                    if (display >= 0 && cursor.getString(display) != null) name = cursor.getString(display);
                }
            } catch (RuntimeException ignored) {
                // A provider that cannot answer leaves the Uri itself as the path.
            }
        }
        return new MediaModel(path, name);
    }
}
