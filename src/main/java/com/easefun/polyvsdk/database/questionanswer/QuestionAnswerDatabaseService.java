/*
 * Keeps answer status records keyed by exam id in question_answer_table, opened through
 * QuestionAnswerDbHelper at version 1 in a file whose name is held in TAG. Records are written
 * with the current timestamp, listed back per video id and pruned by age. save_date is written but
 * never returned by findByVid, and all statements go through SQLiteInstrumentation.
 */
package com.easefun.polyvsdk.database.questionanswer;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.easefun.polyvsdk.vo.PolyvQuestionAnswerVO;
import com.rennoria.sdk.agent.engine.external.SQLiteInstrumentation;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class QuestionAnswerDatabaseService {

    /**
     * This is used as the database file name, not as a log tag.
     */
    private static final String TAG = "polyv_sdk_question_answer.db";
    private QuestionAnswerDbHelper dbHelper = null;

    public QuestionAnswerDatabaseService(Context context) {
        dbHelper = new QuestionAnswerDbHelper(context, QuestionAnswerDatabaseService.TAG, null, 1);
    }

    /**
     * 根据视频id查找
     *
     * @param vid 视频id
     * @return 返回答题信息列表
     */
    public List<PolyvQuestionAnswerVO> findByVid(String vid) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String[] columns = new String[]{"vid", "examId", "answerStatus"};
        String[] selectionArgs = new String[]{vid};
        Cursor cursor = null;
        try {
            if (!(db instanceof SQLiteDatabase)) {
                cursor = db.query("question_answer_table", columns, "vid = ?", selectionArgs, null, null, null);
            } else {
                cursor = SQLiteInstrumentation.query((SQLiteDatabase) db, "question_answer_table", columns, "vid = ?", selectionArgs, null, null, null);
            }
            // Returns every row for the video, in no set order since no ORDER BY is given. An
            // empty result gives an empty list, never null, and the cursor is closed in finally on
            // every path.
            int count = cursor.getCount();
            if (count == 0) return new ArrayList<>(0);
            cursor.moveToFirst();
            List<PolyvQuestionAnswerVO> answerList = new ArrayList<>(count);
            do {
                String vidValue = cursor.getString(cursor.getColumnIndex("vid"));
                String examId = cursor.getString(cursor.getColumnIndex("examId"));
                int answerStatus = cursor.getInt(cursor.getColumnIndex("answerStatus"));
                PolyvQuestionAnswerVO questionAnswer = new PolyvQuestionAnswerVO(vidValue, examId, answerStatus);
                answerList.add(questionAnswer);
            } while (cursor.moveToNext());
            return answerList;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * 覆盖添加答题记录
     *
     * @param questionAnswerVO 答题信息
     * @return 存储成功则返回id，否则返回-1
     */
    public long replaceQuestionAnswer(PolyvQuestionAnswerVO questionAnswerVO) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("vid", questionAnswerVO.getVid());
        values.put("examId", questionAnswerVO.getExamId());
        values.put("answerStatus", questionAnswerVO.getAnswerStatus());
        values.put("save_date", com.easefun.polyvsdk.database.DateFormatUtil.getDateFormat().format(new Date()));
        // The primary key is examId, not vid, so REPLACE overwrites any row with the same examId
        // even if it belonged to another video. The save time is reset to now, and an exception
        // becomes -1.
        try {
            if (!(db instanceof SQLiteDatabase)) {
                return db.replace("question_answer_table", null, values);
            } else {
                return SQLiteInstrumentation.replace((SQLiteDatabase) db, "question_answer_table", null, values);
            }
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * 删除{month}个月{day}天{hour}小时前的记录
     *
     * @param month {month}个月
     * @param day   {day}天
     * @param hour  {hour}小时
     * @return 返回删除的数量
     */
    public int deleteExpired(int month, int day, int hour) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Each field is set in turn on a lenient Calendar, and negative values borrow from larger
        // units. For example, 5 Jan minus (0, 10, 0) gives 26 Dec of the previous year.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH) - month);
        calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) - day);
        calendar.set(Calendar.HOUR_OF_DAY, calendar.get(Calendar.HOUR_OF_DAY) - hour);
        String[] whereArgs = new String[]{com.easefun.polyvsdk.database.DateFormatUtil.getDateFormat().format(calendar.getTime())};
        // Rows whose save_date text sorts before the datetime()-normalised cutoff are deleted. The
        // count of deleted rows is returned, or 0 if an exception is thrown.
        try {
            if (!(db instanceof SQLiteDatabase)) {
                return db.delete("question_answer_table", "save_date < datetime(?)", whereArgs);
            } else {
                return SQLiteInstrumentation.delete((SQLiteDatabase) db, "question_answer_table", "save_date < datetime(?)", whereArgs);
            }
        } catch (Exception e) {
            return 0;
        }
    }
}
