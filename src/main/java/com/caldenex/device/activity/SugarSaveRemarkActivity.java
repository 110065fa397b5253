/*
 * Edits the note of one saved blood-sugar record, passed as the serialized extra sugarData. The
 * title bar's go button becomes a save button, and its SaveNoteClickListener calls saveNote.
 * saveNote checks the trimmed text, updates the same record in the database, asks SyncManager to
 * reload and closes the screen.
 */
package com.caldenex.device.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.caldenex.R;
import com.caldenex.base.BaseActivity;
import com.caldenex.base.BaseDAO;
import com.caldenex.common.syncdata.SyncManager;
import com.caldenex.customView.TitleBar;
import com.caldenex.dataBase.greendao.BloodSugarInfoData;

import unnamed.SaveNoteClickListener;

/** 给一条血糖记录写备注（sugarData：要备注的记录）。 */
public class SugarSaveRemarkActivity extends BaseActivity {
    private EditText remarkEdit;
    private TextView saveText;
    private BloodSugarInfoData sugarData;

    @Override
    public void preInit(Bundle savedInstanceState) {
        super.preInit(savedInstanceState);
        sugarData = (BloodSugarInfoData) getIntent().getSerializableExtra("sugarData");
    }

    @Override
    public int getLayout() {
        return R.layout.activity_sugar_save_remark;
    }

    @Override
    public void initView() {
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.getTitle().setText("添加备注");
        titleBar.onClickBack(this);
        saveText = titleBar.getGo();
        saveText.setText("保存");
        saveText.setVisibility(View.VISIBLE);
        remarkEdit = (EditText) findViewById(R.id.et_remark);
    }

    @Override
    public void initListener() {
        saveText.setOnClickListener(new SaveNoteClickListener(this));
    }

    @Override
    public void initData() {
        // The field is filled with the existing note, so saving without changes keeps that note.
        remarkEdit.setText(sugarData.getNote());
    }

    public void saveNote() {
        String note = remarkEdit.getText().toString().trim();
        // Empty or whitespace-only input is turned away with a toast and nothing is written, so a
        // note cannot be cleared from this screen.
        if (note.length() < 1) {
            showToast("请输入备注");
            return;
        }
        sugarData.setNote(note);
        // This is an update, not an insert, so the record must already exist in the database.
        BaseDAO.getInstance(this).getBloodSugarInfoDataDao().update(sugarData);
        SyncManager.reloadData();
        showToast("保存成功");
        finish();
    }
}
