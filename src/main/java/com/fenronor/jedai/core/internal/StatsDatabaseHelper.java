/*
 * Declares no members, so everything it offers comes from TimestampedSensor.
 */
package com.fenronor.jedai.core.internal;

public final class StatsDatabaseHelper extends TimestampedSensor
{
}
