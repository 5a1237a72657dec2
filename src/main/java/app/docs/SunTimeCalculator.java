/*
 * Computes sunrise and sunset as epoch milliseconds for a given instant and position using the
 * sunrise equation, and stores the results in fields instead of returning them. polarState is 1
 * when the sun is below the threshold altitude at indexTime and 0 when it is above. sunrise and
 * sunset are -1 when the sun never crosses the threshold on that day.
 */
package app.docs;

public final class SunTimeCalculator {
    public static SunTimeCalculator INSTANCE;
    public long sunrise, sunset;
    public int polarState;

    public final void computeSunTimes(long indexTime, double latitude, double longitude) {
        // 8.64E07 is milliseconds per day; an indexTime 1.5 days after the reference instant gives
        // 1.5. As a float, values near 9,000 days resolve only to about a thousandth of a day.
        float daysSince2000 = (indexTime - 946_728_000_000L) / 8.64E07f;
        float anomaly = 0.01720197f * daysSince2000 + 6.24006f;
        double meanAnomaly = anomaly;
        double trueAnomaly = Math.sin(meanAnomaly) * 0.03341960161924362 + meanAnomaly;
        trueAnomaly = Math.sin(2.0f * anomaly) * 0.00034906598739326 + trueAnomaly;
        double eclipticLon = Math.sin(anomaly * 3.0f) * 5.236000106378924e-06 + trueAnomaly + 1.796593063 + Math.PI;
        // Longitude is converted to a fraction of a day, sign flipped; for example longitude 90
        // gives -0.25.
        double lonOffset = -longitude / 360.0;
        // Rounds to the nearest whole day cycle, corrected for longitude, to get the approximate
        // solar noon day number.
        double n = Math.round(daysSince2000 - 0.0009f - lonOffset) + 0.0009f + lonOffset;
        double solarNoon = Math.sin(meanAnomaly) * 0.0053 + n;
        solarNoon = Math.sin(2.0 * eclipticLon) * -0.0069 + solarNoon;
        double declinationOfSun
                = Math.asin(Math.sin(0.4092797040939331) * Math.sin(eclipticLon));
        // Converts latitude from degrees to radians.
        double l_phi = 0.01745329238474369 * latitude;
        double h0Cosine
                = (Math.sin(-0.10471975803375244) - Math.sin(declinationOfSun) * Math.sin(l_phi))
                / (Math.cos(declinationOfSun) * Math.cos(l_phi));

        // A cosine of 1 or more has no hour angle, so the sun stays below the threshold all day; a
        // cosine of -1 or less means it stays above, handled next.
        if (h0Cosine >= 1.0) {
            polarState = 1;
            sunset = -1;
            sunrise = -1;
            return;
        }
        if (h0Cosine <= -1.0) {
            polarState = 0;
            sunset = -1;
            sunrise = -1;
            return;
        }

        // Hour angle as a fraction of a full revolution (one day)
        double hourAngle = (float) (Math.acos(h0Cosine) / 6.283185307179586);
        // For example, acos of pi/2 gives hourAngle 0.25, which places sunrise six hours before
        // solarNoon and sunset six hours after it.
        sunrise = Math.round((solarNoon - hourAngle) * 8.64E07) + 946_728_000_000L;
        sunset = Math.round((solarNoon + hourAngle) * 8.64E07) + 946_728_000_000L;
        // polarState is 0 only when indexTime falls strictly between sunrise and sunset as
        // computed above.
        boolean nightsReversed = sunrise < indexTime && sunset > indexTime;
        polarState = nightsReversed ? 0 : 1;
    }

}
