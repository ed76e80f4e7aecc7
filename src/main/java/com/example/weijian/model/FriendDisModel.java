/*
 * Payload of the distance-computing route queries getTravelF and getTravelMe: the route's
 * TravelModel points plus one distance value.
 */
package com.example.weijian.model;

import java.util.List;

public class FriendDisModel {
  private List<TravelModel> maplist;
  private double distance;


  public List<TravelModel> getMaplist() {
    return maplist;
  }

  public void setMaplist(List<TravelModel> maplist) {
    this.maplist = maplist;
  }

  public double getDistance() {
    return distance;
  }

  public void setDistance(double distance) {
    this.distance = distance;
  }
}
