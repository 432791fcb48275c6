package com.soldador.newgrouplive.service;

import java.util.List;

/** Last-login values kept for the study centre (student id, header url, device id). */
public interface SharedPreferenceService {
    String getaxgStudentId();

    String getHeaderUrl();

    String getDeviceID();

    void saveaxgStudentId(String StudentId);

    void saveSpHeaderUrl(String HeaderUrl);

    void saveDeviceId(String deviceId);

    List<String> getAllRoatAxgStudentId();

    void saveAllRoatAxgStudentId(List<String> StudentIds);
}
