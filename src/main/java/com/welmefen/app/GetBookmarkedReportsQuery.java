/*
 * Defines one paged GraphQL query for bookmarked reports, plus the immutable value classes that
 * hold its response and turn it back into JSON. A caller builds the query from a user id and an
 * offset, directly or through Builder. Variables keeps both values and writes them into the
 * request body that the Apollo runtime composes. When a response arrives, parse hands the bytes to
 * the Apollo parser, which calls Data.Mapper, and each nested Mapper reads its fields in the order
 * of its own $responseFields table. Each value class can write itself back out with that same
 * table, and each caches its toString and hashCode after first use.
 */
package com.welmefen.app;

import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
import com.apollographql.apollo.api.Query;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.ScalarTypeAdapters;
import com.apollographql.apollo.api.internal.InputFieldMarshaller;
import com.apollographql.apollo.api.internal.InputFieldWriter;
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer;
import com.apollographql.apollo.api.internal.QueryDocumentMinifier;
import com.apollographql.apollo.api.internal.ResponseFieldMapper;
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller;
import com.apollographql.apollo.api.internal.ResponseReader;
import com.apollographql.apollo.api.internal.ResponseWriter;
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser;
import com.apollographql.apollo.api.internal.UnmodifiableMapBuilder;
import com.apollographql.apollo.api.internal.Utils;
import com.welmefen.app.type.CustomType;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okio.Buffer;
import okio.BufferedSource;
import okio.ByteString;

import org.jetbrains.annotations.NotNull;

/**
 * The query's data type and its wrapped result type are both Data, which is why wrapData can
 * return its argument unchanged. Variables is the third type argument, and the request composer
 * reads it when it builds the body.
 */
@SuppressWarnings({"all", "unchecked"})
public final class GetBookmarkedReportsQuery
    implements Query<GetBookmarkedReportsQuery.Data, GetBookmarkedReportsQuery.Data, GetBookmarkedReportsQuery.Variables> {
  // Fixed identifier returned by operationId(). The request composer reads it from this query
  // object when it builds a body. Its content is not derived anywhere in this class, so keep it
  // paired with QUERY_DOCUMENT whenever either one changes.
  public static final String OPERATION_ID = "4ce0ca7d4e10cfdcfa2f6fbef757b63592b6a8731cdbd24b1a2ad05743c0cc2f";

  // The page size is fixed at 10 inside the text, so only $offset and $userID vary between calls.
  // For example, offset 0 asks for the ten newest bookmarks and offset 20 asks for rows 21 to 30.
  // Rows are ordered by bookmarked.created_on descending and limited to reports whose bookmark_id
  // is not null. Every selected field must match an entry in the $responseFields tables below,
  // because the mappers read only what those tables list.
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "query GetBookmarkedReports($userID: uuid!, $offset: Int!) {\n"
        + "  view_reports(limit: 10, offset: $offset, order_by: [{bookmarked: {created_on: desc}}], where: {bookmarked: {bookmark_id: {_is_null: false}}}) {\n"
        + "    __typename\n"
        + "    report_id\n"
        + "    comments_aggregate(where: {parent_id: {_is_null: true}}) {\n"
        + "      __typename\n"
        + "      aggregate {\n"
        + "        __typename\n"
        + "        count\n"
        + "      }\n"
        + "    }\n"
        + "    created_on\n"
        + "    reportImages {\n"
        + "      __typename\n"
        + "      image_url\n"
        + "    }\n"
        + "    hide_point\n"
        + "    report_intent\n"
        + "    reportLikes(where: {user_id: {_eq: $userID}}) {\n"
        + "      __typename\n"
        + "      user_id\n"
        + "    }\n"
        + "    reportLikes_aggregate {\n"
        + "      __typename\n"
        + "      aggregate {\n"
        + "        __typename\n"
        + "        count\n"
        + "      }\n"
        + "    }\n"
        + "    report_text\n"
        + "    updated_on\n"
        + "    user {\n"
        + "      __typename\n"
        + "      user_name\n"
        + "      user_id\n"
        + "      user_display\n"
        + "      subscription_id\n"
        + "      user_tag\n"
        + "    }\n"
        + "    point {\n"
        + "      __typename\n"
        + "      fb_json\n"
        + "      point_location\n"
        + "    }\n"
        + "    reportHashtags {\n"
        + "      __typename\n"
        + "      hashtag {\n"
        + "        __typename\n"
        + "        tag_name\n"
        + "      }\n"
        + "    }\n"
        + "    bookmarked {\n"
        + "      __typename\n"
        + "      bookmark_id\n"
        + "    }\n"
        + "    self_flag\n"
        + "    language\n"
        + "  }\n"
        + "}"
  );

  // Returns the same name that follows the word query in QUERY_DOCUMENT. One shared instance
  // serves every query object.
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "GetBookmarkedReports";
    }
  };

  // Set once in the constructor and never replaced, so every call to variables() returns the same
  // object.
  private final GetBookmarkedReportsQuery.Variables variables;

  // userID is typed Object because it is written through the UUID custom-type adapter when the
  // body is marshalled, not through a Java type. A null userID is rejected here, before any
  // request exists. offset is not range-checked, so a negative value reaches the document's
  // $offset as given.
  public GetBookmarkedReportsQuery(@NotNull Object userID, int offset) {
    Utils.checkNotNull(userID, "userID == null");
    variables = new GetBookmarkedReportsQuery.Variables(userID, offset);
  }

  @Override
  public String operationId() {
    return OPERATION_ID;
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @Override
  public GetBookmarkedReportsQuery.Variables variables() {
    return variables;
  }

  // Each call returns a new Data.Mapper, which builds its own tree of child mappers. The mappers
  // keep only those child references, so they carry nothing over from one response to the next.
  @Override
  public ResponseFieldMapper<GetBookmarkedReportsQuery.Data> responseFieldMapper() {
    return new GetBookmarkedReportsQuery.Data.Mapper();
  }

  // Returns the argument as is, because the query declares Data as both its data type and its
  // wrapped type.
  @Override
  public GetBookmarkedReportsQuery.Data wrapData(GetBookmarkedReportsQuery.Data data) {
    return data;
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  // Delegates to SimpleOperationResponseParser and passes this query, so the parser can use
  // responseFieldMapper() for the data. The given adapters convert custom-type fields such as UUID
  // and TIMESTAMPTZ values.
  @Override
  public Response<GetBookmarkedReportsQuery.Data> parse(final BufferedSource source,
      @NotNull final ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  // Copies the bytes into an okio Buffer, which is a BufferedSource, so both byte forms end up in
  // the source-based overload above.
  @Override
  public Response<GetBookmarkedReportsQuery.Data> parse(final ByteString byteString,
      @NotNull final ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    return parse(new Buffer().write(byteString), scalarTypeAdapters);
  }

  // Uses ScalarTypeAdapters.DEFAULT when the caller supplies no adapters. The ByteString variant
  // below follows the same rule.
  @Override
  public Response<GetBookmarkedReportsQuery.Data> parse(
      final BufferedSource source) throws IOException {
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public Response<GetBookmarkedReportsQuery.Data> parse(
      final ByteString byteString) throws IOException {
    return parse(byteString, ScalarTypeAdapters.DEFAULT);
  }

  // The two flags follow the parameter names of the three-argument overload: autoPersistQueries is
  // false and withQueryDocument is true. So the body built here carries the full document text
  // alongside the variables.
  @Override
  public ByteString composeRequestBody(@NotNull final ScalarTypeAdapters scalarTypeAdapters) {
    return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters);
  }

  @Override
  public ByteString composeRequestBody() {
    return composeRequestBody(ScalarTypeAdapters.DEFAULT);
  }

  // Passes the caller's flags through unchanged. For example, withQueryDocument set to false
  // leaves the document text out of the body.
  @Override
  public ByteString composeRequestBody(boolean autoPersistQueries, boolean withQueryDocument,
      @NotNull final ScalarTypeAdapters scalarTypeAdapters) {
    return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters);
  }

  // Returns a new Builder each time, so two callers never share half-set values.
  public static Builder builder() {
    return new Builder();
  }

  // A mutable collector for the two variables. offset is a primitive that starts at 0, so a
  // builder that never calls offset() builds a query for the first page.
  public static final class Builder {
    private Object userID;

    private int offset;

    Builder() {
    }

    /**
     * Accepts null without complaint. The check runs only in build(), so a missing id shows up
     * there and not at this call.
     */
    public Builder userID(@NotNull Object userID) {
      this.userID = userID;
      return this;
    }

    public Builder offset(int offset) {
      this.offset = offset;
      return this;
    }

    /**
     * Checks userID with the same message the constructor uses, then creates a new query. The
     * builder itself is left untouched, so it can build again with changed values.
     */
    public GetBookmarkedReportsQuery build() {
      Utils.checkNotNull(userID, "userID == null");
      return new GetBookmarkedReportsQuery(userID, offset);
    }
  }

  // Holds the two variable values twice: as typed fields for the accessors and the marshaller, and
  // as a name-to-value map for valueMap().
  public static final class Variables extends Operation.Variables {
    /**
     * A LinkedHashMap keeps insertion order, so userID comes before offset. Its keys must match
     * the $userID and $offset names in QUERY_DOCUMENT. The field is transient, so Java
     * serialization leaves it out.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    private final Object userID;

    private final int offset;

    /**
     * Package-private and without its own null check, because the query constructor has already
     * rejected a null userID. Both the fields and the map are filled here and never changed
     * afterwards.
     */
    Variables(@NotNull Object userID, int offset) {
      this.userID = userID;
      this.offset = offset;
      this.valueMap.put("userID", userID);
      this.valueMap.put("offset", offset);
    }

    public Object userID() {
      return userID;
    }

    public int offset() {
      return offset;
    }

    /**
     * Returns an unmodifiable view, so callers cannot add, remove or replace entries in the stored
     * map.
     */
    @Override
    public Map<String, Object> valueMap() {
      return Collections.unmodifiableMap(valueMap);
    }

    /**
     * Writes userID through the CustomType.UUID adapter and offset as a plain int. The keys are
     * the variable names from QUERY_DOCUMENT; a mismatch would leave a declared variable unset in
     * the request.
     */
    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          writer.writeCustom("userID", CustomType.UUID, userID);
          writer.writeInt("offset", offset);
        }
      };
    }
  }

  // The root of the response. It holds only the view_reports list, which has at most one page of
  // rows because the document's limit is 10.
  public static class Data implements Operation.Data {
    /**
     * The arguments map repeats the document's arguments for this field. limit is the constant 10.
     * offset is a Variable reference to "offset", so the runtime can resolve it against this
     * operation's variables. order_by is kept as its text form, and where nests the bookmark_id
     * _is_null filter. The false before the condition list marks the list as required.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forList("view_reports", "view_reports", new UnmodifiableMapBuilder<String, Object>(4)
        .put("limit", 10)
        .put("offset", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "offset")
        .build())
        .put("order_by", "[{bookmarked={created_on=desc}}]")
        .put("where", new UnmodifiableMapBuilder<String, Object>(1)
          .put("bookmarked", new UnmodifiableMapBuilder<String, Object>(1)
            .put("bookmark_id", new UnmodifiableMapBuilder<String, Object>(1)
              .put("_is_null", "false")
            .build())
          .build())
        .build())
      .build(), false, Collections.<ResponseField.Condition>emptyList())
    };

    /**
     * Never null, since the constructor rejects null. The list is stored exactly as it was passed
     * in.
     */
    final List<View_report> view_reports;

    /**
     * Built lazily in toString(). It is volatile so that a string built by one thread is seen by
     * others; it is transient so Java serialization leaves it out.
     */
    private transient volatile String $toString;

    /**
     * Holds the cached hash. A separate flag, not a sentinel value, marks whether it is set,
     * because a computed hash may itself be 0.
     */
    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Rejects a null list with the given message. An empty list is accepted and means the page
     * held no rows.
     */
    public Data(@NotNull List<View_report> view_reports) {
      this.view_reports = Utils.checkNotNull(view_reports, "view_reports == null");
    }

    public List<View_report> view_reports() {
      return this.view_reports;
    }

    /**
     * Writes the list under the same $responseFields entry the mapper reads. Each element is cast
     * to View_report and written with that element's own marshaller, so every element must be a
     * View_report.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeList($responseFields[0], view_reports, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              for (Object item : items) {
                listItemWriter.writeObject(((View_report) item).marshaller());
              }
            }
          });
        }
      };
    }

    /**
     * Built on the first call and reused afterwards. If two threads race, both build the same text
     * and either write is fine.
     */
    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "view_reports=" + view_reports
          + "}";
      }
      return $toString;
    }

    /**
     * Two Data objects are equal when their lists are equal, which means the same View_report
     * values in the same order.
     */
    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof GetBookmarkedReportsQuery.Data) {
        GetBookmarkedReportsQuery.Data that = (GetBookmarkedReportsQuery.Data) o;
        return this.view_reports.equals(that.view_reports);
      }
      return false;
    }

    /**
     * Multiplies by 1000003 and then XORs in the list's hash. For an empty list the hash is 1, so
     * h = 1000003 ^ 1 = 1000002. The value is written before the flag, so a thread that sees the
     * flag set also sees the value.
     */
    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= view_reports.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * One View_report.Mapper is created with this mapper and shared by every row of the list.
     */
    public static final class Mapper implements ResponseFieldMapper<GetBookmarkedReportsQuery.Data> {
      final View_report.Mapper view_reportFieldMapper = new View_report.Mapper();

      /**
       * readList calls the list reader once per element. readObject gives each call a reader
       * scoped to that element, and the shared row mapper turns it into a View_report. The
       * finished list goes to the Data constructor, which throws if the list is null.
       */
      @Override
      public GetBookmarkedReportsQuery.Data map(ResponseReader reader) {
        final List<View_report> view_reports = reader.readList($responseFields[0], new ResponseReader.ListReader<View_report>() {
          @Override
          public View_report read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<View_report>() {
              @Override
              public View_report read(ResponseReader reader) {
                return view_reportFieldMapper.map(reader);
              }
            });
          }
        });
        return new GetBookmarkedReportsQuery.Data(view_reports);
      }
    }
  }

  // One report row of the result. The fields marked false in its table are required and
  // null-checked by the constructor: __typename, comments_aggregate, reportImages, reportLikes,
  // reportLikes_aggregate and reportHashtags. Every other field may be null.
  public static class View_report {
    /**
     * A field's position in this array is the index that both the marshaller and the Mapper use.
     * Inserting or reordering an entry means shifting every index in both places.
     * comments_aggregate counts only comments whose parent_id is null. reportLikes is filtered to
     * user_id equal to the userID variable.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("report_id", "report_id", null, true, CustomType.UUID, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("comments_aggregate", "comments_aggregate", new UnmodifiableMapBuilder<String, Object>(1)
        .put("where", new UnmodifiableMapBuilder<String, Object>(1)
          .put("parent_id", new UnmodifiableMapBuilder<String, Object>(1)
            .put("_is_null", "true")
          .build())
        .build())
      .build(), false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("created_on", "created_on", null, true, CustomType.TIMESTAMPTZ, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("reportImages", "reportImages", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forBoolean("hide_point", "hide_point", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("report_intent", "report_intent", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("reportLikes", "reportLikes", new UnmodifiableMapBuilder<String, Object>(1)
        .put("where", new UnmodifiableMapBuilder<String, Object>(1)
          .put("user_id", new UnmodifiableMapBuilder<String, Object>(1)
            .put("_eq", new UnmodifiableMapBuilder<String, Object>(2)
              .put("kind", "Variable")
              .put("variableName", "userID")
            .build())
          .build())
        .build())
      .build(), false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("reportLikes_aggregate", "reportLikes_aggregate", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("report_text", "report_text", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("updated_on", "updated_on", null, true, CustomType.TIMESTAMPTZ, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("user", "user", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("point", "point", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("reportHashtags", "reportHashtags", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("bookmarked", "bookmarked", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("self_flag", "self_flag", null, true, CustomType.SELF_FLAG, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("language", "language", null, true, CustomType.LOCALISED_LANG, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    /**
     * Typed Object because it holds whatever the UUID scalar adapter produced. The same holds for
     * the other custom-type fields: created_on, updated_on, self_flag and language.
     */
    final Object report_id;

    final Comments_aggregate comments_aggregate;

    final Object created_on;

    final List<ReportImage> reportImages;

    final Boolean hide_point;

    final String report_intent;

    /**
     * Because the document filters this list by user_id equal to $userID, it holds only likes by
     * that user. An empty list therefore means the queried user's like is not among the report's
     * likes.
     */
    final List<ReportLike> reportLikes;

    /**
     * Unlike reportLikes, this aggregate has no where argument in the document, so its count
     * covers all of the report's likes.
     */
    final ReportLikes_aggregate reportLikes_aggregate;

    final String report_text;

    final Object updated_on;

    final User user;

    final Point point;

    final List<ReportHashtag> reportHashtags;

    /**
     * Nullable in this class, even though the document's where clause asks for rows with a
     * non-null bookmark_id.
     */
    final Bookmarked bookmarked;

    final Object self_flag;

    final Object language;

    /**
     * Same lazy, volatile cache scheme as in Data. It is also transient, so Java serialization
     * leaves it out.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Required arguments are checked in parameter order, and the first null one throws with its
     * own message. Nullable arguments are stored without checks, and lists are stored as passed.
     */
    public View_report(@NotNull String __typename, Object report_id,
        @NotNull Comments_aggregate comments_aggregate, Object created_on,
        @NotNull List<ReportImage> reportImages, Boolean hide_point, String report_intent,
        @NotNull List<ReportLike> reportLikes, @NotNull ReportLikes_aggregate reportLikes_aggregate,
        String report_text, Object updated_on, User user, Point point,
        @NotNull List<ReportHashtag> reportHashtags, Bookmarked bookmarked, Object self_flag,
        Object language) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.report_id = report_id;
      this.comments_aggregate = Utils.checkNotNull(comments_aggregate, "comments_aggregate == null");
      this.created_on = created_on;
      this.reportImages = Utils.checkNotNull(reportImages, "reportImages == null");
      this.hide_point = hide_point;
      this.report_intent = report_intent;
      this.reportLikes = Utils.checkNotNull(reportLikes, "reportLikes == null");
      this.reportLikes_aggregate = Utils.checkNotNull(reportLikes_aggregate, "reportLikes_aggregate == null");
      this.report_text = report_text;
      this.updated_on = updated_on;
      this.user = user;
      this.point = point;
      this.reportHashtags = Utils.checkNotNull(reportHashtags, "reportHashtags == null");
      this.bookmarked = bookmarked;
      this.self_flag = self_flag;
      this.language = language;
    }

    public String __typename() {
      return this.__typename;
    }

    public Object report_id() {
      return this.report_id;
    }

    public Comments_aggregate comments_aggregate() {
      return this.comments_aggregate;
    }

    public Object created_on() {
      return this.created_on;
    }

    public List<ReportImage> reportImages() {
      return this.reportImages;
    }

    public Boolean hide_point() {
      return this.hide_point;
    }

    public String report_intent() {
      return this.report_intent;
    }

    public List<ReportLike> reportLikes() {
      return this.reportLikes;
    }

    public ReportLikes_aggregate reportLikes_aggregate() {
      return this.reportLikes_aggregate;
    }

    public String report_text() {
      return this.report_text;
    }

    public Object updated_on() {
      return this.updated_on;
    }

    public User user() {
      return this.user;
    }

    public Point point() {
      return this.point;
    }

    public List<ReportHashtag> reportHashtags() {
      return this.reportHashtags;
    }

    public Bookmarked bookmarked() {
      return this.bookmarked;
    }

    public Object self_flag() {
      return this.self_flag;
    }

    public Object language() {
      return this.language;
    }

    /**
     * Writes the fields in table order. Casting to CustomTypeField is valid only at indices 1, 3,
     * 10, 15 and 16, because those entries were built with forCustomType. Required objects call
     * marshaller() directly, which is possible only because the constructor guaranteed they are
     * not null.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], report_id);
          writer.writeObject($responseFields[2], comments_aggregate.marshaller());
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[3], created_on);
          writer.writeList($responseFields[4], reportImages, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              for (Object item : items) {
                listItemWriter.writeObject(((ReportImage) item).marshaller());
              }
            }
          });
          writer.writeBoolean($responseFields[5], hide_point);
          writer.writeString($responseFields[6], report_intent);
          writer.writeList($responseFields[7], reportLikes, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              for (Object item : items) {
                listItemWriter.writeObject(((ReportLike) item).marshaller());
              }
            }
          });
          writer.writeObject($responseFields[8], reportLikes_aggregate.marshaller());
          writer.writeString($responseFields[9], report_text);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[10], updated_on);
          // user, point and bookmarked can be null. Each is guarded, so a null is written as a
          // null object rather than causing a NullPointerException on marshaller().
          writer.writeObject($responseFields[11], user != null ? user.marshaller() : null);
          writer.writeObject($responseFields[12], point != null ? point.marshaller() : null);
          writer.writeList($responseFields[13], reportHashtags, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              for (Object item : items) {
                listItemWriter.writeObject(((ReportHashtag) item).marshaller());
              }
            }
          });
          writer.writeObject($responseFields[14], bookmarked != null ? bookmarked.marshaller() : null);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[15], self_flag);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[16], language);
        }
      };
    }

    /**
     * Includes the toString of every nested object and list. The first call can therefore cost as
     * much as the whole row, and later calls reuse the cached text.
     */
    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "View_report{"
          + "__typename=" + __typename + ", "
          + "report_id=" + report_id + ", "
          + "comments_aggregate=" + comments_aggregate + ", "
          + "created_on=" + created_on + ", "
          + "reportImages=" + reportImages + ", "
          + "hide_point=" + hide_point + ", "
          + "report_intent=" + report_intent + ", "
          + "reportLikes=" + reportLikes + ", "
          + "reportLikes_aggregate=" + reportLikes_aggregate + ", "
          + "report_text=" + report_text + ", "
          + "updated_on=" + updated_on + ", "
          + "user=" + user + ", "
          + "point=" + point + ", "
          + "reportHashtags=" + reportHashtags + ", "
          + "bookmarked=" + bookmarked + ", "
          + "self_flag=" + self_flag + ", "
          + "language=" + language
          + "}";
      }
      return $toString;
    }

    /**
     * Nullable fields use the null-guarded comparison, so two nulls count as equal. Required
     * fields call equals directly, since the constructor ruled out null there. All seventeen
     * fields must match.
     */
    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof GetBookmarkedReportsQuery.View_report) {
        GetBookmarkedReportsQuery.View_report that = (GetBookmarkedReportsQuery.View_report) o;
        return this.__typename.equals(that.__typename)
         && (this.report_id == null ? that.report_id == null : this.report_id.equals(that.report_id))
         && this.comments_aggregate.equals(that.comments_aggregate)
         && (this.created_on == null ? that.created_on == null : this.created_on.equals(that.created_on))
         && this.reportImages.equals(that.reportImages)
         && (this.hide_point == null ? that.hide_point == null : this.hide_point.equals(that.hide_point))
         && (this.report_intent == null ? that.report_intent == null : this.report_intent.equals(that.report_intent))
         && this.reportLikes.equals(that.reportLikes)
         && this.reportLikes_aggregate.equals(that.reportLikes_aggregate)
         && (this.report_text == null ? that.report_text == null : this.report_text.equals(that.report_text))
         && (this.updated_on == null ? that.updated_on == null : this.updated_on.equals(that.updated_on))
         && (this.user == null ? that.user == null : this.user.equals(that.user))
         && (this.point == null ? that.point == null : this.point.equals(that.point))
         && this.reportHashtags.equals(that.reportHashtags)
         && (this.bookmarked == null ? that.bookmarked == null : this.bookmarked.equals(that.bookmarked))
         && (this.self_flag == null ? that.self_flag == null : this.self_flag.equals(that.self_flag))
         && (this.language == null ? that.language == null : this.language.equals(that.language));
      }
      return false;
    }

    /**
     * Repeats multiply-by-1000003-then-XOR once per field, in declaration order, and int overflow
     * simply wraps. A null field XORs in 0, so it leaves the product unchanged. For example, if
     * report_id is null, h after that step is just the previous h times 1000003.
     */
    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (report_id == null) ? 0 : report_id.hashCode();
        h *= 1000003;
        h ^= comments_aggregate.hashCode();
        h *= 1000003;
        h ^= (created_on == null) ? 0 : created_on.hashCode();
        h *= 1000003;
        h ^= reportImages.hashCode();
        h *= 1000003;
        h ^= (hide_point == null) ? 0 : hide_point.hashCode();
        h *= 1000003;
        h ^= (report_intent == null) ? 0 : report_intent.hashCode();
        h *= 1000003;
        h ^= reportLikes.hashCode();
        h *= 1000003;
        h ^= reportLikes_aggregate.hashCode();
        h *= 1000003;
        h ^= (report_text == null) ? 0 : report_text.hashCode();
        h *= 1000003;
        h ^= (updated_on == null) ? 0 : updated_on.hashCode();
        h *= 1000003;
        h ^= (user == null) ? 0 : user.hashCode();
        h *= 1000003;
        h ^= (point == null) ? 0 : point.hashCode();
        h *= 1000003;
        h ^= reportHashtags.hashCode();
        h *= 1000003;
        h ^= (bookmarked == null) ? 0 : bookmarked.hashCode();
        h *= 1000003;
        h ^= (self_flag == null) ? 0 : self_flag.hashCode();
        h *= 1000003;
        h ^= (language == null) ? 0 : language.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * The child mappers are created once per View_report.Mapper and reused for every row it maps.
     */
    public static final class Mapper implements ResponseFieldMapper<GetBookmarkedReportsQuery.View_report> {
      final Comments_aggregate.Mapper comments_aggregateFieldMapper = new Comments_aggregate.Mapper();

      final ReportImage.Mapper reportImageFieldMapper = new ReportImage.Mapper();

      final ReportLike.Mapper reportLikeFieldMapper = new ReportLike.Mapper();

      final ReportLikes_aggregate.Mapper reportLikes_aggregateFieldMapper = new ReportLikes_aggregate.Mapper();

      final User.Mapper userFieldMapper = new User.Mapper();

      final Point.Mapper pointFieldMapper = new Point.Mapper();

      final ReportHashtag.Mapper reportHashtagFieldMapper = new ReportHashtag.Mapper();

      final Bookmarked.Mapper bookmarkedFieldMapper = new Bookmarked.Mapper();

      /**
       * Reads the fields in the same order and with the same indices as the table. Nullable fields
       * such as user, point and bookmarked may come back null and pass straight to the
       * constructor. A null in a required field makes the constructor throw instead.
       */
      @Override
      public GetBookmarkedReportsQuery.View_report map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final Object report_id = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        final Comments_aggregate comments_aggregate = reader.readObject($responseFields[2], new ResponseReader.ObjectReader<Comments_aggregate>() {
          @Override
          public Comments_aggregate read(ResponseReader reader) {
            return comments_aggregateFieldMapper.map(reader);
          }
        });
        final Object created_on = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[3]);
        final List<ReportImage> reportImages = reader.readList($responseFields[4], new ResponseReader.ListReader<ReportImage>() {
          @Override
          public ReportImage read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<ReportImage>() {
              @Override
              public ReportImage read(ResponseReader reader) {
                return reportImageFieldMapper.map(reader);
              }
            });
          }
        });
        final Boolean hide_point = reader.readBoolean($responseFields[5]);
        final String report_intent = reader.readString($responseFields[6]);
        final List<ReportLike> reportLikes = reader.readList($responseFields[7], new ResponseReader.ListReader<ReportLike>() {
          @Override
          public ReportLike read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<ReportLike>() {
              @Override
              public ReportLike read(ResponseReader reader) {
                return reportLikeFieldMapper.map(reader);
              }
            });
          }
        });
        final ReportLikes_aggregate reportLikes_aggregate = reader.readObject($responseFields[8], new ResponseReader.ObjectReader<ReportLikes_aggregate>() {
          @Override
          public ReportLikes_aggregate read(ResponseReader reader) {
            return reportLikes_aggregateFieldMapper.map(reader);
          }
        });
        final String report_text = reader.readString($responseFields[9]);
        final Object updated_on = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[10]);
        final User user = reader.readObject($responseFields[11], new ResponseReader.ObjectReader<User>() {
          @Override
          public User read(ResponseReader reader) {
            return userFieldMapper.map(reader);
          }
        });
        final Point point = reader.readObject($responseFields[12], new ResponseReader.ObjectReader<Point>() {
          @Override
          public Point read(ResponseReader reader) {
            return pointFieldMapper.map(reader);
          }
        });
        final List<ReportHashtag> reportHashtags = reader.readList($responseFields[13], new ResponseReader.ListReader<ReportHashtag>() {
          @Override
          public ReportHashtag read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<ReportHashtag>() {
              @Override
              public ReportHashtag read(ResponseReader reader) {
                return reportHashtagFieldMapper.map(reader);
              }
            });
          }
        });
        final Bookmarked bookmarked = reader.readObject($responseFields[14], new ResponseReader.ObjectReader<Bookmarked>() {
          @Override
          public Bookmarked read(ResponseReader reader) {
            return bookmarkedFieldMapper.map(reader);
          }
        });
        final Object self_flag = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[15]);
        final Object language = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[16]);
        // The argument order must follow the constructor's parameter order. Several parameters
        // share the type Object (report_id, created_on, updated_on, self_flag, language), so
        // swapping two of them would still compile.
        return new GetBookmarkedReportsQuery.View_report(__typename, report_id, comments_aggregate, created_on, reportImages, hide_point, report_intent, reportLikes, reportLikes_aggregate, report_text, updated_on, user, point, reportHashtags, bookmarked, self_flag, language);
      }
    }
  }

  // Wraps the aggregate for comments_aggregate. Only __typename is required; aggregate may be
  // null.
  public static class Comments_aggregate {
    /**
     * aggregate is marked optional (true), which matches the missing null check in the constructor
     * and the null guard in the marshaller.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("aggregate", "aggregate", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    /**
     * Typed as Aggregate, the count shape used only under comments_aggregate. The likes aggregate
     * uses the separate class Aggregate1.
     */
    final GetBookmarkedReportsQuery.Aggregate aggregate;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Comments_aggregate(@NotNull String __typename, GetBookmarkedReportsQuery.Aggregate aggregate) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.aggregate = aggregate;
    }

    public String __typename() {
      return this.__typename;
    }

    public GetBookmarkedReportsQuery.Aggregate aggregate() {
      return this.aggregate;
    }

    /**
     * Writes aggregate as a null object when it is absent, instead of calling marshaller() on
     * null.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeObject($responseFields[1], aggregate != null ? aggregate.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Comments_aggregate{"
          + "__typename=" + __typename + ", "
          + "aggregate=" + aggregate
          + "}";
      }
      return $toString;
    }

    /**
     * Two nulls in aggregate count as equal. Otherwise the comparison goes to Aggregate.equals,
     * which compares __typename and count.
     */
    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof GetBookmarkedReportsQuery.Comments_aggregate) {
        GetBookmarkedReportsQuery.Comments_aggregate that = (GetBookmarkedReportsQuery.Comments_aggregate) o;
        return this.__typename.equals(that.__typename)
         && (this.aggregate == null ? that.aggregate == null : this.aggregate.equals(that.aggregate));
      }
      return false;
    }

    /**
     * Same hash scheme as the other classes. A null aggregate XORs in 0, so the result equals the
     * typename step multiplied by 1000003.
     */
    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (aggregate == null) ? 0 : aggregate.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * The Aggregate mapper is kept as a field and reused for every comments_aggregate object this
     * mapper reads.
     */
    public static final class Mapper implements ResponseFieldMapper<GetBookmarkedReportsQuery.Comments_aggregate> {
      final GetBookmarkedReportsQuery.Aggregate.Mapper aggregateFieldMapper = new GetBookmarkedReportsQuery.Aggregate.Mapper();

      @Override
      public GetBookmarkedReportsQuery.Comments_aggregate map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // readObject passes a reader scoped to the nested object to aggregateFieldMapper. A null
        // in this nullable field reaches the constructor unchanged.
        final GetBookmarkedReportsQuery.Aggregate aggregate = reader.readObject($responseFields[1], new ResponseReader.ObjectReader<GetBookmarkedReportsQuery.Aggregate>() {
          @Override
          public GetBookmarkedReportsQuery.Aggregate read(ResponseReader reader) {
            return aggregateFieldMapper.map(reader);
          }
        });
        return new GetBookmarkedReportsQuery.Comments_aggregate(__typename, aggregate);
      }
    }
  }

  // The comment count, read from the document's comments_aggregate.aggregate.count. count is a
  // primitive int, so it can never be null in this class.
  public static class Aggregate {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("count", "count", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final int count;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Only __typename is checked, because count is a primitive.
     */
    public Aggregate(@NotNull String __typename, int count) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.count = count;
    }

    public String __typename() {
      return this.__typename;
    }

    public int count() {
      return this.count;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeInt($responseFields[1], count);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Aggregate{"
          + "__typename=" + __typename + ", "
          + "count=" + count
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof GetBookmarkedReportsQuery.Aggregate) {
        GetBookmarkedReportsQuery.Aggregate that = (GetBookmarkedReportsQuery.Aggregate) o;
        return this.__typename.equals(that.__typename)
         && this.count == that.count;
      }
      return false;
    }

    /**
     * Folds in the typename hash and then the count. For example, if count is 0 the final XOR
     * leaves h unchanged. Two Aggregates that differ only in count therefore differ in hash by
     * exactly the XOR of their counts.
     */
    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= count;
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Reads __typename and then count in table order and passes both to the constructor.
     */
    public static final class Mapper implements ResponseFieldMapper<GetBookmarkedReportsQuery.Aggregate> {
      @Override
      public GetBookmarkedReportsQuery.Aggregate map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final int count = reader.readInt($responseFields[1]);
        return new GetBookmarkedReportsQuery.Aggregate(__typename, count);
      }
    }
  }

  // One image of a report. Both fields are required, and image_url is passed through as the
  // response text.
  public static class ReportImage {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("image_url", "image_url", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final String image_url;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Both arguments are required, and a null in either one throws with that argument's message.
     */
    public ReportImage(@NotNull String __typename, @NotNull String image_url) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.image_url = Utils.checkNotNull(image_url, "image_url == null");
    }

    public String __typename() {
      return this.__typename;
    }

    public String image_url() {
      return this.image_url;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], image_url);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "ReportImage{"
          + "__typename=" + __typename + ", "
          + "image_url=" + image_url
          + "}";
      }
      return $toString;
    }

    /**
     * Compares both fields directly, which works because neither can be null once the constructor
     * has run.
     */
    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof GetBookmarkedReportsQuery.ReportImage) {
        GetBookmarkedReportsQuery.ReportImage that = (GetBookmarkedReportsQuery.ReportImage) o;
        return this.__typename.equals(that.__typename)
         && this.image_url.equals(that.image_url);
      }
      return false;
    }

    /**
     * Same multiply-and-XOR scheme, applied to __typename and then image_url.
     */
    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= image_url.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Reads the two strings in table order. A missing image_url reaches the constructor as null
     * and is rejected there.
     */
    public static final class Mapper implements ResponseFieldMapper<GetBookmarkedReportsQuery.ReportImage> {
      @Override
      public GetBookmarkedReportsQuery.ReportImage map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String image_url = reader.readString($responseFields[1]);
        return new GetBookmarkedReportsQuery.ReportImage(__typename, image_url);
      }
    }
  }

  // One like by the queried user, as the reportLikes filter in the document allows. user_id is a
  // required UUID custom value.
  public static class ReportLike {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("user_id", "user_id", null, false, CustomType.UUID, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final Object user_id;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Both arguments are required and checked before the object is stored.
     */
    public ReportLike(@NotNull String __typename, @NotNull Object user_id) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.user_id = Utils.checkNotNull(user_id, "user_id == null");
    }

    public String __typename() {
      return this.__typename;
    }

    public Object user_id() {
      return this.user_id;
    }

    /**
     * Writes user_id through the custom-type path, so the UUID adapter formats it the same way it
     * was read.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], user_id);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "ReportLike{"
          + "__typename=" + __typename + ", "
          + "user_id=" + user_id
          + "}";
      }
      return $toString;
    }

    /**
     * Both fields are non-null after construction, so equals is called on them directly.
     */
    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof GetBookmarkedReportsQuery.ReportLike) {
        GetBookmarkedReportsQuery.ReportLike that = (GetBookmarkedReportsQuery.ReportLike) o;
        return this.__typename.equals(that.__typename)
         && this.user_id.equals(that.user_id);
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= user_id.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Casts index 1 to CustomTypeField, which matches its forCustomType entry, and reads it
     * through the scalar adapter.
     */
    public static final class Mapper implements ResponseFieldMapper<GetBookmarkedReportsQuery.ReportLike> {
      @Override
      public GetBookmarkedReportsQuery.ReportLike map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final Object user_id = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        return new GetBookmarkedReportsQuery.ReportLike(__typename, user_id);
      }
    }
  }

  // Wraps the like count for reportLikes_aggregate. It mirrors Comments_aggregate but holds
  // Aggregate1, so the two wrapper types cannot be swapped.
  public static class ReportLikes_aggregate {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("aggregate", "aggregate", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    /**
     * May be null, like the aggregate in Comments_aggregate. The marshaller and equals guard it
     * the same way.
     */
    final Aggregate1 aggregate;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public ReportLikes_aggregate(@NotNull String __typename, Aggregate1 aggregate) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.aggregate = aggregate;
    }

    public String __typename() {
      return this.__typename;
    }

    public Aggregate1 aggregate() {
      return this.aggregate;
    }

    /**
     * Writes a null object when aggregate is absent, and otherwise delegates to Aggregate1's
     * marshaller.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeObject($responseFields[1], aggregate != null ? aggregate.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "ReportLikes_aggregate{"
          + "__typename=" + __typename + ", "
          + "aggregate=" + aggregate
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof GetBookmarkedReportsQuery.ReportLikes_aggregate) {
        GetBookmarkedReportsQuery.ReportLikes_aggregate that = (GetBookmarkedReportsQuery.ReportLikes_aggregate) o;
        return this.__typename.equals(that.__typename)
         && (this.aggregate == null ? that.aggregate == null : this.aggregate.equals(that.aggregate));
      }
      return false;
    }

    /**
     * A null aggregate contributes 0 after the second multiply. The hash then depends on
     * __typename alone.
     */
    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (aggregate == null) ? 0 : aggregate.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * The Aggregate1 mapper is created once and reused for each reportLikes_aggregate object this
     * mapper reads.
     */
    public static final class Mapper implements ResponseFieldMapper<GetBookmarkedReportsQuery.ReportLikes_aggregate> {
      final Aggregate1.Mapper aggregate1FieldMapper = new Aggregate1.Mapper();

      @Override
      public GetBookmarkedReportsQuery.ReportLikes_aggregate map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final Aggregate1 aggregate = reader.readObject($responseFields[1], new ResponseReader.ObjectReader<Aggregate1>() {
          @Override
          public Aggregate1 read(ResponseReader reader) {
            return aggregate1FieldMapper.map(reader);
          }
        });
        return new GetBookmarkedReportsQuery.ReportLikes_aggregate(__typename, aggregate);
      }
    }
  }

  // The like count across all of a report's likes. It has the same shape and hash scheme as
  // Aggregate but is a distinct class for the likes path.
  public static class Aggregate1 {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("count", "count", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final int count;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * count is a primitive, so only __typename needs a null check.
     */
    public Aggregate1(@NotNull String __typename, int count) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.count = count;
    }

    public String __typename() {
      return this.__typename;
    }

    public int count() {
      return this.count;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeInt($responseFields[1], count);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Aggregate1{"
          + "__typename=" + __typename + ", "
          + "count=" + count
          + "}";
      }
      return $toString;
    }

    /**
     * Compares typename with equals and count with ==, since count is a primitive.
     */
    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof GetBookmarkedReportsQuery.Aggregate1) {
        GetBookmarkedReportsQuery.Aggregate1 that = (GetBookmarkedReportsQuery.Aggregate1) o;
        return this.__typename.equals(that.__typename)
         && this.count == that.count;
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= count;
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Reads the same two fields as Aggregate.Mapper, but builds an Aggregate1.
     */
    public static final class Mapper implements ResponseFieldMapper<GetBookmarkedReportsQuery.Aggregate1> {
      @Override
      public GetBookmarkedReportsQuery.Aggregate1 map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final int count = reader.readInt($responseFields[1]);
        return new GetBookmarkedReportsQuery.Aggregate1(__typename, count);
      }
    }
  }

  // The author of a report. Every field except subscription_id is required and checked in the
  // constructor. user_id is a UUID custom value.
  public static class User {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("user_name", "user_name", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("user_id", "user_id", null, false, CustomType.UUID, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("user_display", "user_display", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("subscription_id", "subscription_id", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("user_tag", "user_tag", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final String user_name;

    final Object user_id;

    final String user_display;

    final String subscription_id;

    final String user_tag;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Checks the five required arguments in order and stores subscription_id as given, even when
     * it is null.
     */
    public User(@NotNull String __typename, @NotNull String user_name,
        @NotNull Object user_id, @NotNull String user_display, String subscription_id,
        @NotNull String user_tag) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.user_name = Utils.checkNotNull(user_name, "user_name == null");
      this.user_id = Utils.checkNotNull(user_id, "user_id == null");
      this.user_display = Utils.checkNotNull(user_display, "user_display == null");
      this.subscription_id = subscription_id;
      this.user_tag = Utils.checkNotNull(user_tag, "user_tag == null");
    }

    public String __typename() {
      return this.__typename;
    }

    public String user_name() {
      return this.user_name;
    }

    public Object user_id() {
      return this.user_id;
    }

    public String user_display() {
      return this.user_display;
    }

    public String subscription_id() {
      return this.subscription_id;
    }

    public String user_tag() {
      return this.user_tag;
    }

    /**
     * Writes the six fields in table order. Only user_id uses the custom-type path;
     * subscription_id is written as null when absent.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], user_name);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[2], user_id);
          writer.writeString($responseFields[3], user_display);
          writer.writeString($responseFields[4], subscription_id);
          writer.writeString($responseFields[5], user_tag);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "User{"
          + "__typename=" + __typename + ", "
          + "user_name=" + user_name + ", "
          + "user_id=" + user_id + ", "
          + "user_display=" + user_display + ", "
          + "subscription_id=" + subscription_id + ", "
          + "user_tag=" + user_tag
          + "}";
      }
      return $toString;
    }

    /**
     * Only subscription_id uses the null-guarded comparison. The other five fields are compared
     * directly because the constructor guarantees they are not null.
     */
    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof GetBookmarkedReportsQuery.User) {
        GetBookmarkedReportsQuery.User that = (GetBookmarkedReportsQuery.User) o;
        return this.__typename.equals(that.__typename)
         && this.user_name.equals(that.user_name)
         && this.user_id.equals(that.user_id)
         && this.user_display.equals(that.user_display)
         && (this.subscription_id == null ? that.subscription_id == null : this.subscription_id.equals(that.subscription_id))
         && this.user_tag.equals(that.user_tag);
      }
      return false;
    }

    /**
     * Folds the six fields in declaration order. A null subscription_id XORs in 0 at its step, and
     * user_tag still changes the hash after it.
     */
    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= user_name.hashCode();
        h *= 1000003;
        h ^= user_id.hashCode();
        h *= 1000003;
        h ^= user_display.hashCode();
        h *= 1000003;
        h ^= (subscription_id == null) ? 0 : subscription_id.hashCode();
        h *= 1000003;
        h ^= user_tag.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Reads every field in table order. A null in any required one, such as user_tag, makes the
     * constructor throw.
     */
    public static final class Mapper implements ResponseFieldMapper<GetBookmarkedReportsQuery.User> {
      @Override
      public GetBookmarkedReportsQuery.User map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String user_name = reader.readString($responseFields[1]);
        final Object user_id = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[2]);
        final String user_display = reader.readString($responseFields[3]);
        final String subscription_id = reader.readString($responseFields[4]);
        final String user_tag = reader.readString($responseFields[5]);
        return new GetBookmarkedReportsQuery.User(__typename, user_name, user_id, user_display, subscription_id, user_tag);
      }
    }
  }

  // The point attached to a report. fb_json uses the JSON custom type and point_location the
  // GEOGRAPHY custom type. Both may be null, and they are held as whatever their adapters
  // produced.
  public static class Point {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("fb_json", "fb_json", null, true, CustomType.JSON, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("point_location", "point_location", null, true, CustomType.GEOGRAPHY, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final Object fb_json;

    final Object point_location;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Only __typename is checked. Both custom values may be null.
     */
    public Point(@NotNull String __typename, Object fb_json, Object point_location) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.fb_json = fb_json;
      this.point_location = point_location;
    }

    public String __typename() {
      return this.__typename;
    }

    public Object fb_json() {
      return this.fb_json;
    }

    public Object point_location() {
      return this.point_location;
    }

    /**
     * Sends both custom fields through their adapters. A null value is passed on as is.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], fb_json);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[2], point_location);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Point{"
          + "__typename=" + __typename + ", "
          + "fb_json=" + fb_json + ", "
          + "point_location=" + point_location
          + "}";
      }
      return $toString;
    }

    /**
     * Both custom values are compared with the null-guarded pattern, which relies on the adapter
     * result types' own equals.
     */
    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof GetBookmarkedReportsQuery.Point) {
        GetBookmarkedReportsQuery.Point that = (GetBookmarkedReportsQuery.Point) o;
        return this.__typename.equals(that.__typename)
         && (this.fb_json == null ? that.fb_json == null : this.fb_json.equals(that.fb_json))
         && (this.point_location == null ? that.point_location == null : this.point_location.equals(that.point_location));
      }
      return false;
    }

    /**
     * Each null custom value XORs in 0 at its step, after the multiply that precedes it.
     */
    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (fb_json == null) ? 0 : fb_json.hashCode();
        h *= 1000003;
        h ^= (point_location == null) ? 0 : point_location.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Reads the JSON field and then the GEOGRAPHY field through their adapters, in table order.
     */
    public static final class Mapper implements ResponseFieldMapper<GetBookmarkedReportsQuery.Point> {
      @Override
      public GetBookmarkedReportsQuery.Point map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final Object fb_json = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        final Object point_location = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[2]);
        return new GetBookmarkedReportsQuery.Point(__typename, fb_json, point_location);
      }
    }
  }

  // Links a report to one hashtag. Both fields are required, so every element of reportHashtags
  // has a Hashtag.
  public static class ReportHashtag {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("hashtag", "hashtag", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final Hashtag hashtag;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Rejects a null __typename or hashtag with that field's own message.
     */
    public ReportHashtag(@NotNull String __typename, @NotNull Hashtag hashtag) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.hashtag = Utils.checkNotNull(hashtag, "hashtag == null");
    }

    public String __typename() {
      return this.__typename;
    }

    public Hashtag hashtag() {
      return this.hashtag;
    }

    /**
     * Calls hashtag.marshaller() without a null guard, which is valid because the constructor
     * rejects a null hashtag.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeObject($responseFields[1], hashtag.marshaller());
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "ReportHashtag{"
          + "__typename=" + __typename + ", "
          + "hashtag=" + hashtag
          + "}";
      }
      return $toString;
    }

    /**
     * Delegates to Hashtag.equals, so two links to equal tag names with the same typename are
     * equal.
     */
    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof GetBookmarkedReportsQuery.ReportHashtag) {
        GetBookmarkedReportsQuery.ReportHashtag that = (GetBookmarkedReportsQuery.ReportHashtag) o;
        return this.__typename.equals(that.__typename)
         && this.hashtag.equals(that.hashtag);
      }
      return false;
    }

    /**
     * The nested hashtag's cached hash is folded in after the typename, so computing this hash
     * fills that object's cache too.
     */
    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= hashtag.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * The Hashtag mapper is created once and reused for every element in reportHashtags.
     */
    public static final class Mapper implements ResponseFieldMapper<GetBookmarkedReportsQuery.ReportHashtag> {
      final Hashtag.Mapper hashtagFieldMapper = new Hashtag.Mapper();

      @Override
      public GetBookmarkedReportsQuery.ReportHashtag map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // A null hashtag in the response passes through here and is rejected by the constructor.
        final Hashtag hashtag = reader.readObject($responseFields[1], new ResponseReader.ObjectReader<Hashtag>() {
          @Override
          public Hashtag read(ResponseReader reader) {
            return hashtagFieldMapper.map(reader);
          }
        });
        return new GetBookmarkedReportsQuery.ReportHashtag(__typename, hashtag);
      }
    }
  }

  // A tag name under a report's hashtag link. Both fields are required strings.
  public static class Hashtag {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("tag_name", "tag_name", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final String tag_name;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Both arguments are required, and a null in either one throws with that argument's message.
     */
    public Hashtag(@NotNull String __typename, @NotNull String tag_name) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.tag_name = Utils.checkNotNull(tag_name, "tag_name == null");
    }

    public String __typename() {
      return this.__typename;
    }

    public String tag_name() {
      return this.tag_name;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], tag_name);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Hashtag{"
          + "__typename=" + __typename + ", "
          + "tag_name=" + tag_name
          + "}";
      }
      return $toString;
    }

    /**
     * Compares both strings directly, since neither can be null once the constructor has run.
     */
    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof GetBookmarkedReportsQuery.Hashtag) {
        GetBookmarkedReportsQuery.Hashtag that = (GetBookmarkedReportsQuery.Hashtag) o;
        return this.__typename.equals(that.__typename)
         && this.tag_name.equals(that.tag_name);
      }
      return false;
    }

    /**
     * Same two-step fold as the other two-field classes: typename first, then tag_name.
     */
    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= tag_name.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Reads the two strings in table order and passes them to the constructor, which checks both.
     */
    public static final class Mapper implements ResponseFieldMapper<GetBookmarkedReportsQuery.Hashtag> {
      @Override
      public GetBookmarkedReportsQuery.Hashtag map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String tag_name = reader.readString($responseFields[1]);
        return new GetBookmarkedReportsQuery.Hashtag(__typename, tag_name);
      }
    }
  }

  // The bookmark on a report. bookmark_id is a required UUID custom value, although the bookmarked
  // object in View_report may itself be null.
  public static class Bookmarked {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("bookmark_id", "bookmark_id", null, false, CustomType.UUID, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final Object bookmark_id;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Rejects a null bookmark_id, so any Bookmarked object that exists has an id.
     */
    public Bookmarked(@NotNull String __typename, @NotNull Object bookmark_id) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.bookmark_id = Utils.checkNotNull(bookmark_id, "bookmark_id == null");
    }

    public String __typename() {
      return this.__typename;
    }

    public Object bookmark_id() {
      return this.bookmark_id;
    }

    /**
     * Writes bookmark_id through the UUID custom-type path, the reverse of how the Mapper reads
     * it.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], bookmark_id);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Bookmarked{"
          + "__typename=" + __typename + ", "
          + "bookmark_id=" + bookmark_id
          + "}";
      }
      return $toString;
    }

    /**
     * Both fields are required, so equals is called on them directly without null guards.
     */
    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof GetBookmarkedReportsQuery.Bookmarked) {
        GetBookmarkedReportsQuery.Bookmarked that = (GetBookmarkedReportsQuery.Bookmarked) o;
        return this.__typename.equals(that.__typename)
         && this.bookmark_id.equals(that.bookmark_id);
      }
      return false;
    }

    /**
     * Folds the typename and then bookmark_id. The result is cached with the same value-then-flag
     * order as the other classes.
     */
    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= bookmark_id.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Reads bookmark_id through the CustomTypeField cast that matches its forCustomType entry at
     * index 1.
     */
    public static final class Mapper implements ResponseFieldMapper<GetBookmarkedReportsQuery.Bookmarked> {
      @Override
      public GetBookmarkedReportsQuery.Bookmarked map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final Object bookmark_id = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        return new GetBookmarkedReportsQuery.Bookmarked(__typename, bookmark_id);
      }
    }
  }
}
