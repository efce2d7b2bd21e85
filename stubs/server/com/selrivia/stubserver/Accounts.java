// Part of the stand-in server: users, passwords, session tokens, captchas and OTPs. Each OTP is
// printed on the console and kept in the user's mailbox, as a mail would carry it.
package com.selrivia.stubserver;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ObjectNode;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Keeps every account record in memory: users by lowercased email, login tokens to emails, a
 * captcha per device id, OTPs and verified flags keyed as action:email, and the last OTP mailed to
 * each address. The register method binds each handler to its action name on the server; the
 * userDecree handlers also get a User. An email check runs in three steps: generateOTP stores a
 * code and clears any earlier verification, verifyOTP moves that key from pending to verified, and
 * register or changePassword removes the verified key, so one check allows one sign-up or one
 * password reset. The catalogue field must be set before login or getpackageinfo runs, since both
 * list its courses.
 */
class Accounts {
    static class User {
        String name;
        String email;
        String password;
        String mobile;
        String country;
        final ObjectNode profile = StubServer.object();
    }

    private static final String CAPTCHA_CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
    private final SecureRandom random = new SecureRandom();
    Catalogue catalogue;
    final Map<String, User> users = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, String> captchas = new HashMap<>();
    private final Map<String, String> otps = new HashMap<>();
    private final Set<String> verified = new HashSet<>();
    private final Map<String, String> mailbox = new HashMap<>();

    void register(StubServer server) {
        server.decree("login", this::login);
        server.decree("getCaptcha", this::getCaptcha);
        server.decree("validateCaptcha", this::validateCaptcha);
        server.decree("generateOTP", this::generateOTP);
        server.decree("verifyOTP", this::verifyOTP);
        server.decree("register", this::register);
        server.decree("changePassword", this::changePassword);
        server.userDecree("getuserdetails", this::getuserdetails);
        server.userDecree("setuserdetails", this::setuserdetails);
        server.userDecree("feedback", this::feedback);
        // New content-pack codes are licence checks, which this stand-in always refuses; the pack
        // every account holds is answered with its courses.
        server.decree("packageinfo", req -> StubServer.failure("This content pack code is not valid."));
        server.userDecree("getpackageinfo", this::getpackageinfo);
    }

    /** The user that a request's token belongs to, or null. */
    User byToken(JsonNode req) {
        String email = tokens.get(req.path("token").asText());
        return email == null ? null : users.get(email);
    }

    /** The last mail sent to the address. */
    String mail(String email) {
        return mailbox.get(email.toLowerCase());
    }

    private JsonNode login(JsonNode req) {
        JsonNode param = req.path("param");
        User user = users.get(param.path("login").asText().trim().toLowerCase());
        if (user == null || !user.password.equals(param.path("password").asText())) {
            return StubServer.failure("Invalid username or password.");
        }
        String token = UUID.randomUUID().toString();
        tokens.put(token, user.email);
        ObjectNode retVal = StubServer.object();
        retVal.put("token", token);
        retVal.put("email", user.email);
        retVal.put("user_name", user.name);
        retVal.put("profile_pic", "");
        retVal.put("isBlock", "yes");
        ObjectNode pack = retVal.putArray("packages").addObject();
        pack.put("package_code", Catalogue.PACKAGE);
        pack.put("product_name", "General practice");
        pack.put("isBlock", 1);
        pack.put("duration_in_days", "365");
        pack.put("device_status", "1");
        pack.put("platform_status", "1");
        pack.put("courses", catalogue.packageCourses());
        return StubServer.success(retVal);
    }

    private JsonNode getpackageinfo(User user, JsonNode req) {
        String code = req.path("param").path("package_code").asText();
        if (!Catalogue.PACKAGE.equals(code)) return StubServer.failure("This content pack is not available.");
        ObjectNode retVal = StubServer.object();
        retVal.put("package_code", code);
        retVal.put("courses", catalogue.packageCourses());
        return StubServer.success(retVal);
    }

    private String newCaptcha(String device) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 5; i++) text.append(CAPTCHA_CHARS.charAt(random.nextInt(CAPTCHA_CHARS.length())));
        captchas.put(device, text.toString());
        return text.toString();
    }

    private JsonNode getCaptcha(JsonNode req) {
        ObjectNode retVal = StubServer.object();
        retVal.put("captcha", newCaptcha(req.path("deviceId").asText()));
        return StubServer.success(retVal);
    }

    /** The inner reply says whether the answer was right, and carries a new captcha. */
    private JsonNode validateCaptcha(JsonNode req) {
        String device = req.path("deviceId").asText();
        String expected = captchas.get(device);
        boolean right = expected != null && expected.equalsIgnoreCase(req.path("param").path("user_captcha").asText().trim());
        ObjectNode inner = StubServer.object();
        inner.put("retCode", right ? "success" : "failure");
        inner.putObject("retVal").put("captach", newCaptcha(device));
        return StubServer.success(inner);
    }

    private static String key(JsonNode param) {
        return param.path("user_action").asText() + ":" + param.path("user_email").asText().trim().toLowerCase();
    }

    private JsonNode generateOTP(JsonNode req) {
        JsonNode param = req.path("param");
        String email = param.path("user_email").asText().trim().toLowerCase();
        String action = param.path("user_action").asText();
        if (email.isEmpty()) return StubServer.failure("Please enter your email.");
        if (action.equals("registration") && users.containsKey(email)) return StubServer.failure("This email is already registered.");
        if (action.equals("forgot_password") && !users.containsKey(email)) return StubServer.failure("No account has this email.");
        String otp = String.format("%06d", random.nextInt(1000000));
        otps.put(key(param), otp);
        verified.remove(key(param));
        mailbox.put(email, otp);
        System.out.println("OTP for " + email + " (" + action + "): " + otp);
        ObjectNode retVal = StubServer.object();
        retVal.put("expires_on", "30");
        retVal.put("msg", "OTP sent to " + email);
        return StubServer.success(retVal);
    }

    private JsonNode verifyOTP(JsonNode req) {
        JsonNode param = req.path("param");
        String otp = otps.get(key(param));
        if (otp == null || !otp.equals(param.path("user_otp").asText())) {
            return StubServer.failure("The OTP is wrong.");
        }
        otps.remove(key(param));
        verified.add(key(param));
        ObjectNode retVal = StubServer.object();
        retVal.put("msg", "OTP verified.");
        return StubServer.success(retVal);
    }

    private JsonNode register(JsonNode req) {
        JsonNode param = req.path("param");
        String email = param.path("email_id").asText().trim().toLowerCase();
        if (!verified.remove("registration:" + email)) return StubServer.failure("Please verify your email first.");
        User user = new User();
        user.email = email;
        user.name = param.path("first_name").asText();
        user.password = param.path("password").asText();
        user.mobile = param.path("mobile").asText();
        user.country = param.path("country_code").asText();
        users.put(email, user);
        ObjectNode retVal = StubServer.object();
        retVal.put("msg", "Registration successful.");
        return StubServer.success(retVal);
    }

    /** A new password for a user who verified a forgot-password OTP, or else who is logged in. */
    private JsonNode changePassword(JsonNode req) {
        JsonNode param = req.path("param");
        User user = null;
        for (String name : new String[]{"user_email", "user_name", "user_phone"}) {
            String email = param.path(name).asText().trim().toLowerCase();
            if (verified.remove("forgot_password:" + email)) user = users.get(email);
        }
        if (user == null) user = byToken(req);
        if (user == null) return StubServer.failure("Please verify your email first.");
        user.password = param.path("user_password").asText();
        ObjectNode retVal = StubServer.object();
        retVal.put("msg", "Password changed successfully.");
        return StubServer.success(retVal);
    }

    /** The user's profile, as the account started it and the user last saved it. */
    private JsonNode getuserdetails(User user, JsonNode req) {
        ObjectNode profile = StubServer.object();
        profile.put("first_name", user.name);
        profile.put("email_id", user.email);
        profile.put("phone", user.mobile == null ? "" : user.mobile);
        profile.put("address_id", "1");
        profile.put("country", "");
        profile.put("is_phone_verified", "0");
        profile.put("is_email_verified", "1");
        profile.putAll(user.profile);
        return StubServer.success(profile);
    }

    /** Help desk messages, by user email. */
    final Map<String, java.util.List<String>> feedback = new HashMap<>();

    private JsonNode feedback(User user, JsonNode req) {
        String message = req.path("message").asText().trim();
        if (message.isEmpty()) return StubServer.failure("Please write your message.");
        feedback.computeIfAbsent(user.email, k -> new java.util.ArrayList<>()).add(message);
        System.out.println("Help desk message from " + user.email + ": " + message);
        return StubServer.success(StubServer.object());
    }

    private static final String[] PROFILE_IDS = {"exculsive_offers", "instructions_tips", "news_discount", "gender", "age_range",
            "education", "employment", "joining_purpose", "mother_tongue"};

    private JsonNode setuserdetails(User user, JsonNode req) {
        JsonNode param = req.path("param");
        user.name = param.path("first_name").asText();
        user.mobile = param.path("phone").asText();
        for (String name : PROFILE_IDS) user.profile.put(name, param.path(name).asInt());
        user.profile.put("country", param.path("country").asText());
        ObjectNode retVal = StubServer.object();
        retVal.put("msg", "Profile updates successfully.");
        return StubServer.success(retVal);
    }
}
