package com.larswerkman.colorpicker;

public final class Manifest {
    public static final class permission {
        public static final String DELETE_MESSAGES=
                "com.floaters.email.permission.DELETE_MESSAGES";
        public static final String READ_ATTACHMENT=
                "com.floaters.email.permission.READ_ATTACHMENT";
        public static final String READ_MESSAGES=
                "com.floaters.email.permission.READ_MESSAGES";
        public static final String REMOTE_CONTROL=
                "com.floaters.email.permission.REMOTE_CONTROL";
    }
}
