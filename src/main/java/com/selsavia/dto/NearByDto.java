package com.selsavia.dto;

/**
 * The venue search reply; the code reads only response.venues, as a list of Response.Venue.
 */
public class NearByDto {

    public static class Response {

        public static class Venue {
            private String name;
            private Location location;

            public String getName() {
                return name;
            }

            public Location getLocation() {
                return location;
            }

            /**
             * distance is in metres from the searched point.
             */
            public static class Location {
                private String address;
                private double lat;
                private double lng;
                private int distance;

                public String getAddress() {
                    return address;
                }

                public double getLat() {
                    return lat;
                }

                public double getLng() {
                    return lng;
                }

                public int getDistance() {
                    return distance;
                }
            }
        }
    }
}
