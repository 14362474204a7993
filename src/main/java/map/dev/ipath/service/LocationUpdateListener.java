/*
 * Callbacks for a new Location, a resolved place name with its Location, and whether location
 * updates can be received.
 */
package map.dev.ipath.service;

import android.location.Location;

public interface LocationUpdateListener {

	public void updateLocation(Location location);
	public void updateLocationName(final String names, Location location);
	public void canReceiveLocationUpdates();
	public void cannotReceiveLocationUpdates();
	
}
