package com.dalnora.builder;

/** Supplies the project name ("pd") of the logs. */
public interface IProjectName {

    String getProjectName();

    default String projectName() {
        return getProjectName();
    }
}
