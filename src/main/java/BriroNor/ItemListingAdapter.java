/*
 * Builds and sends an AddItem trading call from submitted item data, then turns the response into
 * one output row. submitItem fills a lookup from lower-case input names to slash-separated request
 * paths. It keeps each candidate input that has a mapping and a non-empty value, and adds numbered
 * item-specific name/value pairs and picture URLs. It then passes the assembled post data and call
 * settings to the context's execute together with a ResponseParser and this object. completeItem
 * replaces the result's fields and records with empty ones, copies five response values into
 * outputs, and emits a row.
 */
package BriroNor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

public class ItemListingAdapter extends ListingStrategy implements SubmitStrategy, CompletionStrategy {
    /**
     * Keys are lower-case input names and values are request paths; a part after @, as in
     * PackageDepth@unit, is a suffix on the element path before it.
     */
    private final Hashtable<String, String> fieldMap = new Hashtable<>();

    @Override
    public void submitItem(ItemSubmitData data) throws ListingException {
        // prepare runs before anything below reads this.context or this.request.
        this.prepare(data);
        // The map is refilled on every call; putting the same keys again only overwrites them with
        // the same values.
        this.initFieldMap();
        // Candidate names come from the context's values rather than from data, plus derived
        // measurement-system keys; only names that are also present in fieldMap pass the next
        // loop.
        ArrayList<String> candidateKeys = this.collectMeasurementKeys();
        Hashtable<String, PostField> postfields = new Hashtable<>();

        // A name is posted only if it is mapped and data holds a non-empty value for it;
        // postfields is keyed by request path, so a later put for the same path replaces an
        // earlier one.
        for (String fieldname : candidateKeys) {
            if (this.fieldMap.containsKey(fieldname)) {
                String val = data.getValue(fieldname);
                if (!CoreUtils.isNullOrEmpty(val)) {
                    String apiFieldName = this.fieldMap.get(fieldname);
                    PostField param = new PostField(apiFieldName, val);
                    postfields.put(apiFieldName, param);
                }
            }
        }

        int i;
        // The count comes from the names alone, and each name is paired with the value of the same
        // number. Input numbering starts at 1 and path indexes start at 0. With two names,
        // itemspecificname#1 and itemspecificvalue#1 go to NameValueList[0], and #2 goes to
        // NameValueList[1].
        for (i = 0; i < data.getValues().count("itemspecificname"); ++i) {
            postfields.put("Item/ItemSpecifics/NameValueList[" + i + "]/Name", new PostField("Item/ItemSpecifics/NameValueList[" + i + "]/Name", data.getValue("itemspecificname#" + (i + 1))));
            postfields.put("Item/ItemSpecifics/NameValueList[" + i + "]/Value", new PostField("Item/ItemSpecifics/NameValueList[" + i + "]/Value", data.getValue("itemspecificvalue#" + (i + 1))));
        }

        // Picture URLs use the same shift, so pictureurl#1 becomes PictureURL[0] and pictureurl#3
        // becomes PictureURL[2].
        for (i = 0; i < data.getValues().count("pictureurl"); ++i) {
            postfields.put("Item/PictureDetails/PictureURL[" + i + "]", new PostField("Item/PictureDetails/PictureURL[" + i + "]", data.getValue("pictureurl#" + (i + 1))));
        }

        // Call name, fee aggregation, post body and endpoint are all set on the request before
        // execute; the url is copied from the request's own TradingApiUrl entry.
        this.request.set("callname", "AddItem");
        this.request.set("aggregatexpaths", "/AddItemResponse/Fees");
        // This aggregate name matches the FeesAggregate output that completeItem fills from the
        // feesaggregate entry.
        this.request.set("aggregatenames", "FeesAggregate");
        // buildPostData runs only after every mapped field, item specific and picture URL has been
        // added.
        this.request.set("postdata", buildPostData(this.request, postfields));
        this.request.set("url", this.request.get("TradingApiUrl"));
        this.setCallNames("AddItem", "CompleteSale");

        this.context.execute(new ResponseParser(), this.request, this);
    }

    /**
     * Returns every key of the context's values. When measurementsystem is non-empty, it also
     * returns one derived key for each measurement field that has a value.
     */
    private ArrayList<String> collectMeasurementKeys() throws ListingException {
        ArrayList<String> keys = new ArrayList<>();
        CoreUtils.addAll(keys, this.context.getValues().keys());
        boolean hasMeasurement = !CoreUtils.isNullOrEmpty(this.context.getValue("measurementsystem"));
        if (hasMeasurement) {
            String[] measurementFields = new String[]{"PackageDepth", "PackageLength", "PackageWidth", "WeightMajor", "WeightMinor"};

            for (String field : measurementFields) {
                String val = this.context.getValue(field);
                if (!CoreUtils.isNullOrEmpty(val)) {
                    // The derived key is the lower-cased field name plus measurementsystem, so
                    // PackageDepth gives packagedepthmeasurementsystem, which fieldMap sends to
                    // PackageDepth@measurementSystem. submitItem posts it only if data has a
                    // non-empty value under that derived key. A key already among the context's
                    // values is added twice, which only repeats the same put.
                    keys.add(CoreUtils.toLower(field) + "measurementsystem");
                }
            }
        }

        return keys;
    }

    /**
     * containsKey matches exactly, so keys are written in lower case to line up with the
     * lower-cased derived measurement keys.
     */
    private void initFieldMap() {
        this.fieldMap.put("title", "Item/Title");
        this.fieldMap.put("description", "Item/Description");
        this.fieldMap.put("categoryid", "Item/PrimaryCategory/CategoryID");
        this.fieldMap.put("startprice", "Item/StartPrice");
        this.fieldMap.put("conditionid", "Item/ConditionID");
        this.fieldMap.put("country", "Item/Country");
        this.fieldMap.put("currency", "Item/Currency");
        this.fieldMap.put("dispatchtimemax", "Item/DispatchTimeMax");
        this.fieldMap.put("listingduration", "Item/ListingDuration");
        this.fieldMap.put("listingtype", "Item/ListingType");
        this.fieldMap.put("location", "Item/Location");
        this.fieldMap.put("returnsacceptedoption", "Item/ReturnPolicy/ReturnsAcceptedOption");
        this.fieldMap.put("subtitle", "Item/SubTitle");
        this.fieldMap.put("quantity", "Item/Quantity");
        this.fieldMap.put("sku", "Item/SKU");
        this.fieldMap.put("uuid", "Item/UUID");
        this.fieldMap.put("scheduletime", "Item/ScheduleTime");
        this.fieldMap.put("paymentmethod", "Item/PaymentMethods");
        this.fieldMap.put("paypalemailaddress", "Item/PayPalEmailAddress");
        this.fieldMap.put("liveauction", "Item/LiveAuction");
        this.fieldMap.put("lotsize", "Item/LotSize");
        this.fieldMap.put("postalcode", "Item/PostalCode");
        this.fieldMap.put("taxcategory", "Item/TaxCategory");
        this.fieldMap.put("usetaxtable", "Item/UseTaxTable");
        this.fieldMap.put("vin", "Item/VIN");
        this.fieldMap.put("vrm", "Item/VRM");
        this.fieldMap.put("categorymappingallowed", "Item/CategoryMappingAllowed");
        this.fieldMap.put("userecommendedproduct", "Item/UseRecommendedProduct");
        this.fieldMap.put("shippingtype", "Item/ShippingDetails/ShippingType");
        this.fieldMap.put("shippingservice", "Item/ShippingDetails/ShippingServiceOptions/ShippingService");
        this.fieldMap.put("shippingservicepriority", "Item/ShippingDetails/ShippingServiceOptions/ShippingServicePriority");
        this.fieldMap.put("shippingservicecost", "Item/ShippingDetails/ShippingServiceOptions/ShippingServiceCost");
        this.fieldMap.put("shippingserviceadditionalcost", "Item/ShippingDetails/ShippingServiceOptions/ShippingServiceAdditionalCost");
        this.fieldMap.put("freeshipping", "Item/ShippingDetails/ShippingServiceOptions/FreeShipping");
        this.fieldMap.put("originatingpostalcode", "Item/ShippingDetails/CalculatedShippingRate/OriginatingPostalCode");
        this.fieldMap.put("shippingpackage", "Item/ShippingPackageDetails/ShippingPackage");
        this.fieldMap.put("shippingirregular", "Item/ShippingPackageDetails/ShippingIrregular");
        this.fieldMap.put("measurementunit", "Item/ShippingPackageDetails/MeasurementUnit");
        this.fieldMap.put("packagedepth", "Item/ShippingPackageDetails/PackageDepth");
        // The unit and measurement-system entries for each package dimension and weight sit next
        // to the element path they qualify.
        this.fieldMap.put("packagedepthunit", "Item/ShippingPackageDetails/PackageDepth@unit");
        this.fieldMap.put("packagedepthmeasurementsystem", "Item/ShippingPackageDetails/PackageDepth@measurementSystem");
        this.fieldMap.put("packagelength", "Item/ShippingPackageDetails/PackageLength");
        this.fieldMap.put("packagelengthunit", "Item/ShippingPackageDetails/PackageLength@unit");
        this.fieldMap.put("packagelengthmeasurementsystem", "Item/ShippingPackageDetails/PackageLength@measurementSystem");
        this.fieldMap.put("packagewidth", "Item/ShippingPackageDetails/PackageWidth");
        this.fieldMap.put("packagewidthunit", "Item/ShippingPackageDetails/PackageWidth@unit");
        this.fieldMap.put("packagewidthmeasurementsystem", "Item/ShippingPackageDetails/PackageWidth@measurementSystem");
        this.fieldMap.put("weightmajor", "Item/ShippingPackageDetails/WeightMajor");
        this.fieldMap.put("weightmajorunit", "Item/ShippingPackageDetails/WeightMajor@unit");
        this.fieldMap.put("weightmajormeasurementsystem", "Item/ShippingPackageDetails/WeightMajor@measurementSystem");
        this.fieldMap.put("weightminor", "Item/ShippingPackageDetails/WeightMinor");
        this.fieldMap.put("weightminorunit", "Item/ShippingPackageDetails/WeightMinor@unit");
        this.fieldMap.put("weightminormeasurementsystem", "Item/ShippingPackageDetails/WeightMinor@measurementSystem");
        this.fieldMap.put("bestofferenabled", "Item/BestOfferDetails/BestOfferEnabled");
        this.fieldMap.put("shiptoregistrationcountry", "Item/BuyerRequirementDetails/ShipToRegistrationCountry");
        this.fieldMap.put("storecategoryid", "Item/Storefront/StoreCategoryID");
        this.fieldMap.put("storecategoryname", "Item/Storefront/StoreCategoryName");
        this.fieldMap.put("storecategoryid2", "Item/Storefront/StoreCategory2ID");
        this.fieldMap.put("storecategoryname2", "Item/Storefront/StoreCategory2Name");
        this.fieldMap.put("daystofullpayment", "Item/PaymentDetails/DaysToFullPayment");
        this.fieldMap.put("brand", "Item/ProductListingDetails/BrandMPN/Brand");
        this.fieldMap.put("brandmpn", "Item/ProductListingDetails/BrandMPN/MPN");
        this.fieldMap.put("ean", "Item/ProductListingDetails/EAN");
        this.fieldMap.put("includeebayproductdetails", "Item/ProductListingDetails/IncludeeBayProductDetails");
        this.fieldMap.put("includestockphotourl", "Item/ProductListingDetails/IncludeStockPhotoURL");
        this.fieldMap.put("isbn", "Item/ProductListingDetails/ISBN");
        this.fieldMap.put("productreferenceid", "Item/ProductListingDetails/ProductReferenceID");
        this.fieldMap.put("upc", "Item/ProductListingDetails/UPC");
        this.fieldMap.put("usestockphotourlasgallery", "Item/ProductListingDetails/UseStockPhotoURLAsGallery");
        this.fieldMap.put("minimumremnantset", "Item/QuantityInfo/MinimumRemnantSet");
        this.fieldMap.put("paymentprofileid", "Item/SellerProfiles/SellerPaymentProfile/PaymentProfileID");
        this.fieldMap.put("paymentprofilename", "Item/SellerProfiles/SellerPaymentProfile/PaymentProfileName");
        this.fieldMap.put("returnprofileid", "Item/SellerProfiles/SellerReturnProfile/ReturnProfileID");
        this.fieldMap.put("returnprofilename", "Item/SellerProfiles/SellerReturnProfile/ReturnProfileName");
        this.fieldMap.put("shippingprofileid", "Item/SellerProfiles/SellerShippingProfile/ShippingProfileID");
        this.fieldMap.put("shippingprofilename", "Item/SellerProfiles/SellerShippingProfile/ShippingProfileName");
        this.fieldMap.put("businessseller", "Item/VATDetails/BusinessSeller");
        this.fieldMap.put("restrictedtobusiness", "Item/VATDetails/RestrictedToBusiness");
        this.fieldMap.put("vatpercent", "Item/VATDetails/VATPercent");
        this.fieldMap.put("photodisplay", "Item/PictureDetails/PhotoDisplay");
        // This un-indexed PictureURL path is separate from the numbered PictureURL[i] entries
        // built from pictureurl#n values.
        this.fieldMap.put("pictureurlaggregate", "Item/PictureDetails/PictureURL");
        this.fieldMap.put("galleryurl", "Item/PictureDetails/GalleryURL");
        this.fieldMap.put("productcompliancepolicyid", "Item/CustomPolicies/ProductCompliancePolicyID");
        this.fieldMap.put("productcountrypolicy", "Item/CustomPolicies/RegionalProductCompliancePolicies/CountryPolicies/Country");
        this.fieldMap.put("productcountrypolicyid", "Item/CustomPolicies/RegionalProductCompliancePolicies/CountryPolicies/PolicyID");
        this.fieldMap.put("takebackcountrypolicy", "Item/CustomPolicies/RegionalTakeBackPolicies/CountryPolicies/Country");
        this.fieldMap.put("takebackcountrypolicyid", "Item/CustomPolicies/RegionalTakeBackPolicies/CountryPolicies/PolicyID");
        this.fieldMap.put("takebackpolicyid", "Item/CustomPolicies/TakeBackPolicyID");
        this.fieldMap.put("conditionadditionalinfo", "Item/ConditionDescriptors/ConditionDescriptor/AdditionalInfo");
        this.fieldMap.put("conditionname", "Item/ConditionDescriptors/ConditionDescriptor/Name");
        this.fieldMap.put("conditionvalue", "Item/ConditionDescriptors/ConditionDescriptor/Value");
    }

    @Override
    public void completeItem(CompletionData data) throws ListingException {
        // Fields and records are replaced with empty collections before the outputs are set and
        // the row is emitted.
        this.context.getResult().setFields(new HashMap<>());
        this.context.getResult().setRecords(new Vector<>());
        // Response entries are read by lower-case keys and published under mixed-case output
        // names, so itemid becomes ItemId.
        this.context.setOutput("ItemId", data.get("itemid"));
        this.context.setOutput("StartTime", data.get("starttime"));
        this.context.setOutput("EndTime", data.get("endtime"));
        this.context.setOutput("FeesAggregate", data.get("feesaggregate"));
        this.context.setOutput("DiscountReason", data.get("discountreason"));
        this.context.emitRow();
    }

    @Override
    public String getName() {
        // Gives this strategy no name.
        return null;
    }
}
