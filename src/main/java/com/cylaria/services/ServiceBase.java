/*
 * Empty abstract base class that declares no members or behavior.
 */
package com.cylaria.services;

public abstract class ServiceBase {
}
