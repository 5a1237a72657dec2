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
}
