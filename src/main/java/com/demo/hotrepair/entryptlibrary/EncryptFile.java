package com.demo.hotrepair.entryptlibrary;

import android.os.Handler;
import android.os.Message;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.StringTokenizer;

public class EncryptFile {

    private static final int headerSize = 100;
    private final int msgSuccess = 1;
    private final int msgFailed = 2;
    private EncryptClick listener;
    String key =null;

    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case msgSuccess:
                    listener.encrySuccess();
                    break;
                case msgFailed:
                    listener.encryFailed();
                    break;
                default:
                    break;
            }
        }
    };

    public EncryptFile(EncryptClick listener) {
        this.listener = listener;
    }

    public  void decryFile(String path ,String key){
        this.key =key;
        decryptionTest(path);
    }

    public void EncryFile(String path ,int key) {
        encryptionTest(path,key);
    }

    /**
     * 根据指定的key解密
     *
     * @param path
     */
    public void decryptionTest(String path) {
        if (writeKeysToFile(key, path)) {
            handler.sendEmptyMessage(msgSuccess);
        }else {
            handler.sendEmptyMessage(msgFailed);
        }
    }


    /**
     * 通过指定的key加密
     * @param path
     */
    public void encryptionTest(String path, int  key) {

        if (fillFileWithValue(path, key)) {
            handler.sendEmptyMessage(msgSuccess);
        }else {
                handler.sendEmptyMessage(msgFailed);
            }
    }




    private static boolean writeKeysToFile(String key, String recordFile) {
        //具体文件操作
        RandomAccessFile rf = null;
        int[] newKey = StringtoInt(key);
        boolean result = false;
        try {
            rf = new RandomAccessFile(recordFile, "rws");
            // overwrite the first 100 bytes with the given values
            for (int i = 0; i < headerSize; i++) {
                rf.seek(i);
                rf.write(newKey[i]);
            }

            result = true;
        } catch (Exception ioe) {
            ioe.printStackTrace();

        } finally {
            try {
                if (rf != null) {
                    rf.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                result = false;
            }
        }

        return result;


    }

    private static boolean fillFileWithValue(String f, int value) {
        RandomAccessFile rf = null;
        boolean result = false;
        try {
            rf = new RandomAccessFile(f, "rws");
            // overwrite the first 100 bytes with the same value
            for (int i = 0; i < headerSize; i++) {
                rf.seek(i);
                rf.write(value);
            }
            result = true;
        } catch (Exception ioe) {
            ioe.printStackTrace();

        } finally {
            try {
                if (rf != null) {
                    rf.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                result = false;
            }
        }
        return result;
    }


    public static int[] StringtoInt(String str) {
        int[] array = new int[new StringTokenizer(str, ",").countTokens()];
        StringTokenizer st = new StringTokenizer(str, ",");
        int index = 0;
        while (st.hasMoreElements()) {
            array[index++] = Integer.valueOf(st.nextToken());
        }
        return array;
    }

}
