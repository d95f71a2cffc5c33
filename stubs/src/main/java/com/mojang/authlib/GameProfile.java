// Stand-in, not the real class.
package com.mojang.authlib;

import java.util.*;

public record GameProfile(UUID getId, String getName) {}
