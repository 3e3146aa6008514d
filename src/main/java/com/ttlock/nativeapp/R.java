package com.ttlock.nativeapp;

public final class R {
    private R() {}

    public static final class drawable {
        private drawable() {}

        public static int ic_lock_launcher = 0x7f070090;
    }

    public static final class id {
        private id() {}

        public static int bottomDock = 0x7f080061;
        public static int btnAddLock = 0x7f080066;
        public static int btnCenterTab1 = 0x7f080067;
        public static int btnCenterTab2 = 0x7f080068;
        public static int btnCenterTab3 = 0x7f080069;
        public static int btnChangeOwnerPassword = 0x7f08006a;
        public static int btnChangePassword = 0x7f08006b;
        public static int btnChatTab = 0x7f08006c;
        public static int btnCloseDoor = 0x7f08006d;
        public static int btnDashboardTab = 0x7f08006e;
        public static int btnGeneratePin = 0x7f08006f;
        public static int btnGuestClose = 0x7f080070;
        public static int btnGuestOpen = 0x7f080071;
        public static int btnGuestTestPin = 0x7f080072;
        public static int btnLoadChat = 0x7f080073;
        public static int btnLockDoor = 0x7f080074;
        public static int btnLogin = 0x7f080075;
        public static int btnLogout = 0x7f080076;
        public static int btnOpenDoor = 0x7f080077;
        public static int btnPrimaryAction = 0x7f080078;
        public static int btnRefreshLocks = 0x7f080079;
        public static int btnSecondaryAction = 0x7f08007a;
        public static int btnSendChat = 0x7f08007b;
        public static int btnSendMessage = 0x7f08007c;
        public static int btnSendPin = 0x7f08007d;
        public static int btnUnlockDoor = 0x7f08007e;
        public static int chatContainer = 0x7f08008c;
        public static int chatMessagesContainer = 0x7f08008d;
        public static int chatThreadsContainer = 0x7f08008e;
        public static int contentFrame = 0x7f08009e;
        public static int etChatMessage = 0x7f0800d5;
        public static int etLogin = 0x7f0800d6;
        public static int etNewLockName = 0x7f0800d7;
        public static int etNewPassword = 0x7f0800d8;
        public static int etOwnerPassword = 0x7f0800d9;
        public static int etPassword = 0x7f0800da;
        public static int homeContentContainer = 0x7f0800fc;
        public static int layoutChangePassword = 0x7f080113;
        public static int locksContainer = 0x7f08011c;
        public static int moduleActionRow = 0x7f08013a;
        public static int moduleContentContainer = 0x7f08013b;
        public static int navCenterIsland = 0x7f08015b;
        public static int navLeftIsland = 0x7f08015c;
        public static int navRightIsland = 0x7f08015d;
        public static int panelChat = 0x7f080185;
        public static int panelDashboard = 0x7f080186;
        public static int panelHome = 0x7f080187;
        public static int panelLoggedIn = 0x7f080188;
        public static int panelModule = 0x7f080189;
        public static int sectionAdmin = 0x7f0801ba;
        public static int sectionGuest = 0x7f0801bb;
        public static int sectionLandlord = 0x7f0801bc;
        public static int topHeader = 0x7f08020a;
        public static int tvAuthHint = 0x7f080218;
        public static int tvGuestBooking = 0x7f080219;
        public static int tvGuestStatus = 0x7f08021a;
        public static int tvHomeTitle = 0x7f08021b;
        public static int tvModuleTitle = 0x7f08021c;
        public static int tvOwnerBookings = 0x7f08021d;
        public static int tvOwnerCurrentBooking = 0x7f08021e;
        public static int tvOwnerGuests = 0x7f08021f;
        public static int tvReserveMethods = 0x7f080220;
        public static int tvRoleActionLog = 0x7f080221;
        public static int tvRoleSubtitle = 0x7f080222;
        public static int tvRoleTitle = 0x7f080223;
        public static int tvSubtitle = 0x7f080224;
    }

    public static final class layout {
        private layout() {}

        public static int activity_home = 0x7f0b001c;
        public static int activity_login = 0x7f0b001d;
        public static int activity_main = 0x7f0b001e;
    }

    public static final class string {
        private string() {}

        public static int app_name = 0x7f0e001c;
    }

    public static final class style {
        private style() {}

        public static int Theme_TtlockNative = 0x7f0f0274;
    }
}
