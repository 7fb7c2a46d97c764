/*
 * Reads a mod-info JSON document into an MCModInfo with Gson's streaming reader. It accepts either
 * the object itself or the object as the first element of an array. Only modid, name, version and
 * authorList are kept, other keys are skipped, and write emits nothing.
 */
package obdadex.am2playground.utils;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MCModInfoAdapter extends TypeAdapter<MCModInfo> {
	@Override
	public void write(JsonWriter out, MCModInfo value) {
		// We're not writing this json
	}

	@Override
	public MCModInfo read(JsonReader in) throws IOException {
		MCModInfo info = new MCModInfo();

		boolean array = in.peek() == JsonToken.BEGIN_ARRAY;
		if (array) {
			in.beginArray();
		}
		in.beginObject();
		while (in.hasNext()) {
			if (in.peek() != JsonToken.NAME) {
				in.skipValue();
				continue;
			}
			switch (in.nextName()) {
				case "modid": {
					info.modid = in.nextString();
					break;
				}

				case "name": {
					info.name = in.nextString();
					break;
				}

				case "version": {
					info.version = in.nextString();
					break;
				}

				case "authorList": {
					List<String> authors = new ArrayList<String>();
					in.beginArray();
					// Each string entry is split on commas first, or else on semicolons, without
					// trimming, so "A, B" yields "A" and " B".
					while (in.peek() == JsonToken.STRING) {
						String field = in.nextString();
						if (field.contains(",")) {
							authors.addAll(Arrays.asList(field.split(",")));
						} else if (field.contains(";")) {
							authors.addAll(Arrays.asList(field.split(";")));
						} else {
							authors.add(field);
						}
					}
					// Reading stops at the first non-string element, so that element and all that
					// follow it are skipped to let endArray match.
					while (in.hasNext()) {
						in.skipValue();
					}
					in.endArray();
					info.authorList = authors.toArray(new String[0]);
					break;
				}

				default: {
					in.skipValue();
					break;
				}
			}
		}
		in.endObject();
		if (array) {
			in.endArray();
		}
		return info;
	}
}
