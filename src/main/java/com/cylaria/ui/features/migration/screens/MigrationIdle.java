package com.cylaria.ui.features.migration.screens;

/**
 * Four distinct instances of one class with no equals override, so they compare by reference. Use
 * these fields; a newly constructed instance equals none of them.
 */
public final class MigrationIdle extends MigrationState {
    public static final MigrationIdle idle = new MigrationIdle();
    public static final MigrationIdle preparing = new MigrationIdle();
    public static final MigrationIdle running = new MigrationIdle();
    public static final MigrationIdle failed = new MigrationIdle();

    // The names the migration screen and its tasks use: the start state offering the move, the
    // move running, and the export and import running.
    public static final MigrationIdle IDLE = idle;
    public static final MigrationIdle MIGRATING = running;
    public static final MigrationIdle EXPORTING = preparing;
    public static final MigrationIdle IMPORTING = new MigrationIdle();
}
