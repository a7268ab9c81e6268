package app.editor.picker.base;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.pribelio.duet.maker.trim.free.R;

import ui.PopupHelper;

/**
 * Base of the picker screens: reads whether a folder list is wanted (extra "isNeedFolderList"),
 * builds its drop-down, and calls loadData() once the videos may be read, asking for the read
 * permission first when needed.
 */
public abstract class BasePickActivity extends AppCompatActivity {

    public static final int READ_STORAGE_REQUEST = 123;

    public boolean FOLDER_SUPPORT;
    public PopupHelper popupHelper;
    /** The same drop-down, under the name the folder setup uses. */
    public PopupHelper folderHelper;

    public abstract void loadData();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        FOLDER_SUPPORT = getIntent().getBooleanExtra("isNeedFolderList", false);
        if (FOLDER_SUPPORT) {
            popupHelper = new PopupHelper(this);
            folderHelper = popupHelper;
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            loadData();
        } else {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, READ_STORAGE_REQUEST);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == READ_STORAGE_REQUEST) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                loadData();
            } else {
                Toast.makeText(this, R.string.vw_storage_denied, Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }
}
