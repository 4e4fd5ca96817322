/*
 * Holds the permission names one Acp request asks for; Builder copies them in and getPermissions
 * copies them out, so a caller's later edits to an array change nothing here.
 */
package com.evmetro.lib.permission;

/**
 * The runtime permissions one {@link Acp#request} asks for.
 */
public class AcpOptions {

    private final String[] permissions;

    private AcpOptions(Builder builder) {
        this.permissions = builder.permissions;
    }

    public String[] getPermissions() {
        return permissions.clone();
    }

    public static class Builder {

        private String[] permissions = new String[0];

        public Builder setPermissions(String... permissions) {
            // Null gives an empty array, which Acp.request reports as granted at once.
            this.permissions = permissions == null ? new String[0] : permissions.clone();
            return this;
        }

        public AcpOptions build() {
            return new AcpOptions(this);
        }
    }
}
