/*
 * Lets the user pick a file from the app's attachment folder and the folders around it, and
 * returns it to the caller. onCreate builds the screen in code, fixes the start folder and the
 * upper limit, then showDir fills the adapter. Each tap either calls showDir again for another
 * folder or finishes with the chosen file. The activity and adapter share one convention: a null
 * item means go up, and it is offered only while the current folder lies below rootDir.
 */
package com.eldedex.filechooser;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.eldedex.R;
import com.eldedex.app.BaseActivity;
import com.eldedex.databinding.FilechooserFileItemBinding;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Lists the folder of downloaded attachments (the same TbossErp folder FileView_Activity writes
 * to). Tapping a folder goes into it, the ".." row goes up, tapping a file returns it to the
 * caller as a content Uri of the app's FileProvider (Intent data, RESULT_OK).
 */
public class FileChooserActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private TextView path_text;
    private ListView file_list;
    private FileListAdapter listAdapter;

    private File rootDir;     // 最上層目錄，不能再往上
    private File currentDir;  // 目前顯示的目錄

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);

        // 目前路徑
        path_text = new TextView(this);
        // 8 dp in pixels; e.g. density 2.0 gives 16 px.
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        path_text.setPadding(pad, pad, pad, pad);
        layout.addView(path_text, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // 目錄內容
        file_list = new ListView(this);
        // Height 0 with weight 1 makes the list take all the space between the path text and the
        // button.
        layout.addView(file_list, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        Button cancel_btn = new Button(this);
        cancel_btn.setText(getString(R.string.app_cancel));
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        layout.addView(cancel_btn, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        setContentView(layout);

        // 從附件下載目錄開始，最多往上到外部存儲根目錄（FileProvider 能分享的範圍）
        currentDir = new File(getExternalFilesDir(null) + File.separator + "TbossErp");
        // rootDir limits going up. If the start folder is not under external storage, rootDir
        // becomes the start folder itself, so ".." never appears there.
        rootDir = Environment.getExternalStorageDirectory();
        if (!isInsideFolder(rootDir, currentDir)) {
            rootDir = currentDir;
        }

        listAdapter = new FileListAdapter();
        file_list.setAdapter(listAdapter);
        file_list.setOnItemClickListener(this);

        showDir(currentDir);
    }

    private void showDir(File dir) {
        currentDir = dir;
        path_text.setText(dir.getAbsolutePath());

        List<File> entries = new ArrayList<File>();
        // listFiles returns null when the folder cannot be read or is not a directory; the list
        // then shows only ".." if going up is allowed.
        File[] files = dir.listFiles();
        if (files != null) {
            // 目錄在前，再按名稱排序
            Arrays.sort(files, new Comparator<File>() {
                @Override
                public int compare(File f1, File f2) {
                    if (f1.isDirectory() != f2.isDirectory()) {
                        // Folders come before files. Within each group, names compare lower-cased
                        // in the default locale, so "b.txt" follows "A.txt".
                        return f1.isDirectory() ? -1 : 1;
                    }
                    return f1.getName().toLowerCase(Locale.getDefault())
                            .compareTo(f2.getName().toLowerCase(Locale.getDefault()));
                }
            });
            entries.addAll(Arrays.asList(files));
        }

        listAdapter.setData(entries, canGoUp());
        // Scrolls back to the top row after changing folders.
        file_list.setSelection(0);
    }

    private boolean canGoUp() {
        // False at rootDir itself, since isInsideFolder excludes the folder itself; the
        // null-parent test covers the file-system root.
        return currentDir.getParentFile() != null && isInsideFolder(rootDir, currentDir);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        File file = listAdapter.getItem(position);
        // Only the ".." row has a null item (see FileListAdapter.getItem).
        if (file == null) {
            // ".." 上一層
            showDir(currentDir.getParentFile());
        } else if (file.isDirectory()) {
            showDir(file);
        } else {
            Uri uri = FileProvider.getUriForFile(this, "com.eldedex.fileprovider", file);
            Intent data = new Intent();
            data.setData(uri);
            setResult(RESULT_OK, data);
            finish();
        }
    }

    // file 是否在 dir 之下（不含 dir 本身）
    private boolean isInsideFolder(File dir, File file) {
        try {
            // Canonical paths resolve ".." and symbolic links before comparing. The trailing
            // separator stops /a/bc from counting as inside /a/b. Any exception counts as not
            // inside.
            String base = dir.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Rows of the current folder. When going up is allowed, position 0 is the ".." row and its
     * item is null.
     */
    private class FileListAdapter extends BaseAdapter {
        private List<File> files = new ArrayList<File>();
        private boolean hasUp = false;

        void setData(List<File> files, boolean hasUp) {
            this.files = files;
            this.hasUp = hasUp;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // Adds one row for ".." when going up is allowed.
            return files.size() + (hasUp ? 1 : 0);
        }

        @Override
        public File getItem(int position) {
            if (hasUp) {
                if (position == 0) {
                    return null;
                }
                // Rows after ".." shift by one, so row 1 shows files[0].
                return files.get(position - 1);
            }
            return files.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView row;
            if (convertView == null) {
                row = FilechooserFileItemBinding.inflate(getLayoutInflater(), parent, false).getRoot();
            } else {
                // Recycled rows are reused; the cast holds because this adapter only creates rows
                // from the binding root, which is a TextView.
                row = (TextView) convertView;
            }

            File file = getItem(position);
            if (file == null) {
                row.setText("..");
            } else if (file.isDirectory()) {
                // Folders get a trailing separator so they stand apart from files.
                row.setText(file.getName() + File.separator);
            } else {
                row.setText(file.getName());
            }
            return row;
        }
    }
}
