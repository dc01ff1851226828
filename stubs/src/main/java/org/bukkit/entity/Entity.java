// Stand-in for Bukkit's Entity: a type, a location, passengers and the vehicle it rides.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;

public class Entity extends CommandSender {
    private final EntityType type;
    private Location location;
    private final List<Entity> passengers = new ArrayList<>();
    private Entity vehicle;

    public Entity(String name, EntityType type, Location location) {
        super(name);
        this.type = type;
        this.location = location;
        location.getWorld().getEntities().add(this);
    }

    public EntityType getType() {
        return type;
    }

    public Location getLocation() {
        return location;
    }

    public List<Entity> getPassengers() {
        return new ArrayList<>(passengers);
    }

    public Entity getPassenger() {
        return passengers.isEmpty() ? null : passengers.get(0);
    }

    public void addPassenger(Entity passenger) {
        passenger.teleport(location);
        passengers.add(passenger);
        passenger.vehicle = this;
    }

    /** Leaves any vehicle; passengers move along. */
    public boolean teleport(Location to) {
        if (vehicle != null) {
            vehicle.passengers.remove(this);
            vehicle = null;
        }
        location = to;
        // Bukkit refuses to teleport an entity that carries passengers and returns false; this
        // moves them along.
        passengers.forEach(p -> p.location = to);
        return true;
    }

    /** Leaves the world; passengers stay where they are. */
    public void remove() {
        location.getWorld().getEntities().remove(this);
        passengers.forEach(p -> p.vehicle = null);
        passengers.clear();
    }
}
