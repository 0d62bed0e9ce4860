/*
 * Activity that lets the student write an answer on a WritingPadView and returns the saved
 * pictures as its result. onCreate reads session, question and question type from the launching
 * intent and wires the clear, cancel and confirm buttons. confirm refuses an empty sheet and
 * writes the composite picture. Unless the type is the board, it also writes the stroke-only
 * picture and its cut data, then finishes with RESULT_OK. A failed write keeps the screen open
 * with a toast, and all files go through saveBitmap into a "writingpad" folder of app storage.
 */
package com.melrolix.writingpad;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.melrolix.classroom.std.R;
import com.melrolix.writingpad.model.AnswerCutDataDTO;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writing-pad answer for one question (or for a board, QUESTIONTYPE 2). The student writes on a
 * blank sheet; confirm saves the sheet as a picture and hands back its path
 * ("oed_writing_pad_pic_path"). For a question it also hands back the strokes alone
 * ("KEY_WRITING_PAD_PICTURE_TO_ANALYSIS_PATH") and, as AnswerCutDataDTO JSON, the band of that
 * picture that holds the writing ("KEY_WRITING_PAD_IMAGE_CUT_DATA").
 */
public class WritingPad extends Activity {
    private static final String TAG = "WritingPad";

    public static final String EXTRA_SESSION_ID = "SESSIONID";
    public static final String EXTRA_QUESTION_ID = "QUESTIONID";
    public static final String EXTRA_QUESTION_TYPE = "QUESTIONTYPE";
    /**
     * Only this value changes behaviour: it picks the board title and skips the analysis picture
     * and cut data, while every other type, including the default 0, is handled as a question.
     */
    public static final int QUESTION_TYPE_BOARD = 2;

    public static final String RESULT_PIC_PATH = "oed_writing_pad_pic_path";
    public static final String RESULT_ANALYSIS_PATH = "KEY_WRITING_PAD_PICTURE_TO_ANALYSIS_PATH";
    public static final String RESULT_CUT_DATA = "KEY_WRITING_PAD_IMAGE_CUT_DATA";

    private WritingPadView writingPadView;
    private long sessionId;
    private long questionId;
    private int questionType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oed_writing_pad);
        Intent intent = getIntent();
        // Missing extras fall back to 0; the ids only feed the file names, so missing ones give
        // names such as wp_0_0_<millis>.png rather than an error.
        sessionId = intent.getLongExtra(EXTRA_SESSION_ID, 0);
        questionId = intent.getLongExtra(EXTRA_QUESTION_ID, 0);
        questionType = intent.getIntExtra(EXTRA_QUESTION_TYPE, 0);

        writingPadView = (WritingPadView) findViewById(R.id.writingPadView);
        TextView tvTitle = (TextView) findViewById(R.id.tvWritingPadTitle);
        tvTitle.setText(questionType == QUESTION_TYPE_BOARD ? R.string.writing_pad_title_board : R.string.writing_pad_title_question);
        findViewById(R.id.btWritingPadClear).setOnClickListener(v -> writingPadView.clear());
        // Cancel sets RESULT_CANCELED with no data and saves nothing.
        findViewById(R.id.btWritingPadCancel).setOnClickListener(v -> {
            setResult(RESULT_CANCELED);
            finish();
        });
        findViewById(R.id.btWritingPadConfirm).setOnClickListener(v -> confirm());
    }

    private void confirm() {
        // An empty sheet only shows a toast; no result is set and the screen stays open.
        if (!writingPadView.hasWriting()) {
            Toast.makeText(this, R.string.writing_pad_nothing_written, Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            Intent result = new Intent();
            // Session, question and the current millis give each confirm its own names, e.g.
            // session 12, question 7 at 5000 ms gives wp_12_7_5000.png and, for a question,
            // wp_12_7_5000_analysis.png.
            String stamp = sessionId + "_" + questionId + "_" + System.currentTimeMillis();
            // getCompositeBitmap returns null before layout; saveBitmap turns that into an
            // IOException, so the catch below shows the save-failed toast instead of crashing.
            File picture = saveBitmap(writingPadView.getCompositeBitmap(), "wp_" + stamp + ".png");
            result.putExtra(RESULT_PIC_PATH, picture.getAbsolutePath());
            if (questionType != QUESTION_TYPE_BOARD) {
                // The cut data is built from this same copy and from the bounds read right after
                // it, so its sizes match the saved analysis picture.
                Bitmap writing = writingPadView.getWritingBitmap();
                File analysis = saveBitmap(writing, "wp_" + stamp + "_analysis.png");
                result.putExtra(RESULT_ANALYSIS_PATH, analysis.getAbsolutePath());
                result.putExtra(RESULT_CUT_DATA, new Gson().toJson(buildCutData(writing, writingPadView.getWrittenBounds())));
            }
            // The result is set and the screen finished only after every file is written; if a
            // save throws, no result is set, though a picture written before the failure stays on
            // disk.
            setResult(RESULT_OK, result);
            finish();
        } catch (IOException e) {
            Log.e(TAG, "failed to save the writing", e);
            Toast.makeText(this, R.string.writing_pad_save_failed, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The full-width band from the top to the bottom of the writing.
     */
    static AnswerCutDataDTO buildCutData(Bitmap bitmap, Rect bounds) {
        AnswerCutDataDTO cut = new AnswerCutDataDTO();
        // Width and height come from the bitmap, so they equal the view's size at confirm;
        // finalScaleWidth gets the same width.
        cut.setmBitWidth(bitmap.getWidth());
        cut.setmBitheight(bitmap.getHeight());
        cut.setFinalScaleWidth(bitmap.getWidth());
        cut.setmTop(bounds.top);
        cut.setmBottom(bounds.bottom);
        // Band height is bottom minus top, floored at 1 so it is never zero or negative; e.g.
        // writing spanning y 120..340 gives 220, and empty bounds (0,0,0,0) give 1.
        cut.setmRealBitHeight(Math.max(1, bounds.bottom - bounds.top));
        // prePosition and curPosition run from 0 to the writing's bottom, e.g. 0 and 340 for the
        // example above, whereas mTop holds the writing's top.
        cut.setPrePosition(0);
        cut.setCurPosition(bounds.bottom);
        return cut;
    }

    File saveBitmap(Bitmap bitmap, String name) throws IOException {
        if (bitmap == null) {
            throw new IOException("nothing to save");
        }
        // getExternalFilesDir returns null when shared storage is unavailable; the internal files
        // directory then takes its place.
        File dir = getExternalFilesDir("writingpad");
        if (dir == null) {
            dir = new File(getFilesDir(), "writingpad");
        }
        // mkdirs is tried only when the folder is missing, and its false return fails the save
        // before any file is opened.
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File file = new File(dir, name);
        // try-with-resources closes the stream even if compress throws; PNG is lossless, so the
        // quality 100 has no effect.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
