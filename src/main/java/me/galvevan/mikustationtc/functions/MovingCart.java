/*
 * Holds a train's block position and world, and optionally the sign event that triggered it along
 * with a Station built from that event. getStation and getEvent throw NullPointerException when no
 * event was given. DRExecutor relies on that to detect the no-station case.
 */
package me.galvevan.mikustationtc.functions;

import com.bergerkiller.bukkit.tc.Station;
import com.bergerkiller.bukkit.tc.events.SignActionEvent;

import org.bukkit.Location;
import org.bukkit.World;

/**
 * MovingCart = 列车
 */
public class MovingCart {
    private final World cart_world;
    private Location sender_location;
    private int x_coor;
    private int y_coor;
    private int z_coor;
    private Station station;
    private SignActionEvent event;

    /**
     * Coordinates default to 0, and the sender location stays null.
     */
    public MovingCart(World world) {
        cart_world = world;
    }

    public MovingCart(int x, int y, int z, World world, Location SendPos) {
        x_coor = x;
        y_coor = y;
        z_coor = z;
        cart_world = world;
        sender_location = SendPos;
    }

    public MovingCart(int x, int y, int z, World world, SignActionEvent event) {
        x_coor = x;
        y_coor = y;
        z_coor = z;
        cart_world = world;
        this.event = event;
        station = new Station(event);
        sender_location = event.getSign().getLocation();
    }

    public int getX() {
        return x_coor;
    }

    public int getY() {
        return y_coor;
    }

    public int getZ() {
        return z_coor;
    }

    /**
     * A new Location is built on each call, so callers can change it without affecting this cart.
     */
    public Location getLocation() {
        return new Location(cart_world, x_coor, y_coor, z_coor);
    }

    public Station getStation() throws NullPointerException {
        if (station != null) {
            return station;
        } else {
            throw new NullPointerException();
        }
    }

    public SignActionEvent getEvent() throws NullPointerException {
        if (event != null) {
            return event;
        } else {
            throw new NullPointerException();
        }
    }

    /**
     * A sender at block (10,64,-5) gives "BCS-10,64,-5".
     */
    public String sendPosName() {
        return "BCS-" + sender_location.getBlockX() + "," + sender_location.getBlockY() + "," + sender_location.getBlockZ();
    }
}
