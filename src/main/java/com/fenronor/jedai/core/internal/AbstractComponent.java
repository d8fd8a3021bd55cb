/*
 * Empty abstract base class that declares no fields or methods of its own.
 */
package com.fenronor.jedai.core.internal;

public abstract class AbstractComponent {
}
