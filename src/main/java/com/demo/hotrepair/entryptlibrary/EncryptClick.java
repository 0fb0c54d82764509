package com.demo.hotrepair.entryptlibrary;

public interface EncryptClick {

    public void encrySuccess();
    public void encryFailed();
}
