/*
 * Empty base class extended by the idle, completed and imported states.
 */
package com.cylaria.ui.features.migration.screens;

public abstract class MigrationState {}
