/*
 * Press-and-hold button that records a voice clip from the microphone into an AMR-NB 3GP file. On
 * ACTION_DOWN it shows a dialog, names the file after the current time and starts the recorder.
 * ACTION_MOVE checks whether the finger has left the button's on-screen bounds and updates the
 * dialog hint. On ACTION_UP it either finishes or cancels, depending on where the finger is. A
 * hold shorter than 3 seconds, or a cancel, stops the recorder and deletes the file; otherwise the
 * recorder stops and the listener receives the file name.
 */
package com.jalroro.www.handsetmonitor.widget;

import android.app.Dialog;
import android.content.Context;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.TextView;

import com.jalroro.www.handsetmonitor.R;
import com.jalroro.www.handsetmonitor.util.DebugLog;
import com.jalroro.www.handsetmonitor.util.HandsetUtil;
import com.jalroro.www.handsetmonitor.util.UiUtil;

import java.io.File;
import java.io.IOException;

public class VoiceRecordButton extends Button {

    private Handler handler;
    private String fileName;//语音文件的名字
    private File audioFile;//语音文件
    private long startTime;//开始录音时的时间
    public MediaRecorder recorder;//录音类
    private boolean moveOutside=false;//手指是否在外面
    private boolean recording=false;//标记是否正在录音
    private Dialog dialog;//对象表示录音时的对话框
    private int screenX;//按钮在屏幕上的左坐标
    private int screenY;//按钮在屏幕上的上坐标
    private TextView dialogText;//对话框文字
    private OnFinishedListener listener;
    //休眠200毫秒的线程（未启动）
    Thread delayThread = new Thread(new Runnable() {
        @Override
        public void run() {
            try {
                Thread.sleep(200L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    });

    public VoiceRecordButton(Context context) {
        this(context,null);
    }

    public VoiceRecordButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.buttonStyle);
    }

    public VoiceRecordButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initHandler();
    }

    private void initHandler() {
        handler=new NoOpHandler();
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                showRecordDialog();
                break;
            case MotionEvent.ACTION_UP:
                if (! moveOutside) {
                    finishRecording();
                } else {
                    cancelRecording();
                }
                // Reset so the next press starts with the finger counted as inside.
                moveOutside=false;
                break;
            case MotionEvent.ACTION_CANCEL:
                cancelRecording();
                moveOutside=false;
                break;
            case MotionEvent.ACTION_MOVE:
                // The screen position is looked up on the first move and cached; a coordinate of 0
                // counts as unset and is queried again on each move.
                if (screenX == 0 || screenY == 0) {
                    int[] location = new int[2];
                    this.getLocationOnScreen(location);
                    screenX = location[0];
                    screenY = location[1];
                }

                // Compares raw screen coordinates with the cached bounds; for example, screenX 100
                // and width 300 mark rawX 450 as outside.
                if ((event.getRawY() < screenY) || (event.getRawY() > (screenY + getHeight())) || (event.getRawX() > (screenX + getWidth())) || (event.getRawX() < screenX)) {
                    moveOutside = true;
                    // dialogText is assigned in showRecordDialog, so this depends on ACTION_DOWN
                    // having run first.
                    dialogText.setText("松开手指,取消发送");
                } else {
                    dialogText.setText("手指离开录音按钮,取消发送");
                    moveOutside = false;
                }
                break;
        }
        return true;
    }

    /**
     * 完成录音
     */
    private void finishRecording() {
        // startTime is set in startRecording and again in showRecordDialog, so the duration is
        // measured from just after the recorder starts.
        long time = System.currentTimeMillis() - startTime;
        if (dialog!=null&&dialog.isShowing()) {
            dialog.dismiss();
        }
        // A hold of, for example, 2500 ms is discarded: the recorder stops and the partial file is
        // deleted, and the listener is not called.
        if (time < 3000) {
            UiUtil.showToast("时间太短",false);
            if (recording){
                UiUtil.showToast("取消录音",false);
                stopRecording();
                if (audioFile != null) {//删除录音文件
                    audioFile.delete();
                }
            }
        } else {
            if (recording){
                stopRecording();//结束录音（保存录音文件）
            }
            if (listener!=null){
                // The name has no directory or .3gp suffix; startRecording builds the full path
                // from it with HandsetUtil.getExternalFilePath.
                listener.onFinished(fileName);//让调用的地方知道录音文件的名字
            }
        }
    }

    /**
     * 取消录音
     */
    private void cancelRecording() {
        if (dialog!=null&&dialog.isShowing()) {
            dialog.dismiss();
        }
        if (recording) {
            UiUtil.showToast("取消录音",false);
            stopRecording();
            if (audioFile != null) {
                audioFile.delete();
            }
        }
    }

    /**显示录音的对话框*/
    private void showRecordDialog() {
        dialog=new Dialog(getContext(), R.style.DialogStyle);
        dialog.setContentView(R.layout.dialog_voice);
        dialogText =(TextView)dialog.findViewById(R.id.tv_dialog);
        dialog.show();
        // The name goes down to the millisecond, so each recording gets its own path.
        fileName= UiUtil.formatTime(System.currentTimeMillis() , "yyyyMMddHHmmssSSS");//格式化时间
        startRecording(fileName);//开始录音（创建录音文件）
        startTime=System.currentTimeMillis();
    }

    /**
     * 停止录音
     */
    public void stopRecording() {
        if (recording) {
            if (recorder != null) {
                recorder.setOnErrorListener(null);//清除错误监听器
                try {
                    // MediaRecorder.stop throws a RuntimeException when no valid data was
                    // recorded; catching it lets release still run.
                    recorder.stop();//停止录制
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
                recorder.release();//释放掉文件的录制功能
                // Nulling it makes startRecording create a fresh MediaRecorder, since a released
                // one cannot be reused.
                recorder = null;
            }
            recording = false;
        }
    }

    /**
     * 开始录音
     */
    public void startRecording(String fileName){
        if (recorder == null) {
            recorder = new MediaRecorder();
        }
        // MediaRecorder requires this order: source, then output format, then encoder and output
        // file, then prepare and start.
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);//设置录音的来源，此处为麦克风
        recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);//设置输出文件的格式
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);//设置音频编码方式
        String path=HandsetUtil.getExternalFilePath(fileName)+".3gp";//生成路径
        audioFile = new File(path);//生成录音文件
        recorder.setOutputFile(path);//设置输出路径
        try {
            recorder.prepare();//准备
        } catch (IOException e) {
            DebugLog.log("MediaUtil", "prepare() failed");
            // The recorder is released and recording stays false, so later finish or cancel calls
            // skip stopRecording.
            recorder.release();
            recorder = null;
            return;
        }
        startTime = System.currentTimeMillis();//记录开始录音的时间
        recorder.start();//开始录制
        recording = true;
        UiUtil.showToast("准备好录音~", false);
    }
    //录音回调
    public void setOnFinishedListener(OnFinishedListener listener) {
        this.listener=listener;
    }
    /*录音完成后的回调函数接口*/
    public interface OnFinishedListener{
        void onFinished(String fileName);
    }
    /**
     * 空实现的处理器
     */
    static class NoOpHandler extends Handler{
        @Override
        public void handleMessage(Message msg) {
        }
    }

    /**
     * 设置文件名
     * @param fileName
     */
    public void setmFile(String fileName) {
        // Overrides the name passed to the listener, until the next press assigns a new one.
        this.fileName=fileName;
    }
}
