// Part of the stand-in server: the course catalogue of the content pack, read from the sample
// courses kept in stubs/course, each chapter zipped from its folder there on request.
package com.selrivia.stubserver;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ArrayNode;
import org.codehaus.jackson.node.ObjectNode;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

class Catalogue {
    static final String PACKAGE = "PTEGENERAL";
    private final File root;
    /** Course code to the course as stubs/course holds it. */
    final Map<String, ObjectNode> courses = new LinkedHashMap<>();

    Catalogue(File root) throws IOException {
        this.root = root;
        File[] dirs = root.listFiles(File::isDirectory);
        for (File dir : dirs == null ? new File[0] : dirs) {
            ObjectNode course = (ObjectNode) StubServer.JSON.readTree(new File(dir, "course.json"));
            courses.put(course.path("course_code").asText(), course);
        }
    }

    /** The courses of the content pack, as the login reply lists them. */
    ArrayNode packageCourses() {
        ArrayNode list = StubServer.JSON.createArrayNode();
        for (ObjectNode course : courses.values()) {
            ObjectNode entry = list.addObject();
            entry.put("cEdgeID", course.path("cEdgeID").asText());
            entry.put("course_code", course.path("course_code").asText());
            entry.put("name", course.path("name").asText());
            entry.put("desc", course.path("description").asText());
            entry.put("level", course.path("level").asText());
            entry.put("categoryID", course.path("category").path("categoryID").asText());
            entry.put("categoryName", course.path("category").path("categoryName").asText());
        }
        return list;
    }

    /** The course tree the app installs: each chapter and assessment with its zip. */
    ObjectNode courseTree(String code) {
        ObjectNode course;
        try {
            course = (ObjectNode) StubServer.JSON.readTree(StubServer.JSON.writeValueAsString(courses.get(code)));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        for (JsonNode topic : course.path("topics")) {
            for (JsonNode chapter : topic.path("chapters")) withZip(code, (ObjectNode) chapter);
        }
        for (JsonNode test : course.path("assessments")) withZip(code, (ObjectNode) test);
        return course;
    }

    private void withZip(String code, ObjectNode entry) {
        String folder = entry.path("data").asText().split("/")[0];
        entry.put("zipurl", code + "/" + folder + ".zip");
        entry.put("zipsize", zip(code, folder).length);
    }

    /** The chapter folder as a zip whose entries start with the folder's name. */
    byte[] zip(String code, String folder) {
        File dir = new File(new File(root, code), folder);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            add(zip, dir, folder);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return bytes.toByteArray();
    }

    private static void add(ZipOutputStream zip, File file, String name) throws IOException {
        File[] children = file.listFiles();
        if (children == null) {
            zip.putNextEntry(new ZipEntry(name));
            zip.write(Files.readAllBytes(file.toPath()));
            zip.closeEntry();
            return;
        }
        for (File child : children) add(zip, child, name + "/" + child.getName());
    }

    /** The practices of a chapter, from its manifest; an assessment is its own one practice. */
    java.util.List<String> practices(String code, String edgeId) {
        java.util.List<String> ids = new java.util.ArrayList<>();
        ObjectNode course = courses.get(code);
        for (JsonNode topic : course.path("topics")) {
            for (JsonNode chapter : topic.path("chapters")) {
                if (!chapter.path("scnEdgeID").asText().equals(edgeId)) continue;
                for (JsonNode exercise : manifest(code, chapter.path("data").asText()).path("exercises")) {
                    for (JsonNode practice : exercise.path("practices")) ids.add(practice.path("pracEdgeID").asText());
                }
            }
        }
        if (ids.isEmpty()) ids.add(edgeId);
        return ids;
    }

    /** A chapter folder's practice manifest. */
    JsonNode manifest(String code, String folder) {
        try {
            return StubServer.JSON.readTree(new File(new File(new File(root, code), folder), "practice.json"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** How many coins a practice offers: one for each word of a vocabulary practice, else one. */
    int coinsOffered(String practiceId) {
        for (ObjectNode course : courses.values()) {
            String code = course.path("course_code").asText();
            for (JsonNode topic : course.path("topics")) {
                for (JsonNode chapter : topic.path("chapters")) {
                    for (JsonNode exercise : manifest(code, chapter.path("data").asText()).path("exercises")) {
                        for (JsonNode practice : exercise.path("practices")) {
                            if (!practice.path("pracEdgeID").asText().equals(practiceId) || !practice.has("data")) continue;
                            File words = new File(new File(new File(root, code), chapter.path("data").asText()), practice.path("data").asText());
                            try {
                                return StubServer.JSON.readTree(words).size();
                            } catch (IOException e) {
                                throw new UncheckedIOException(e);
                            }
                        }
                    }
                }
            }
        }
        return 1;
    }

    /** Every chapter and assessment of a course: edge id to its skill (1 to 4). */
    Map<String, String> components(String code) {
        Map<String, String> skills = new LinkedHashMap<>();
        ObjectNode course = courses.get(code);
        if (course == null) return skills;
        for (JsonNode topic : course.path("topics")) {
            for (JsonNode chapter : topic.path("chapters")) skills.put(chapter.path("scnEdgeID").asText(), chapter.path("skill").asText());
        }
        for (JsonNode test : course.path("assessments")) skills.put(test.path("catContEdgeID").asText(), test.path("skill").asText());
        return skills;
    }
}
