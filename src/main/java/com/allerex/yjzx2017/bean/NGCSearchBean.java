/*
 * Holds one flat lookup record of a graded coin as private fields with paired getters and setters
 * and no other logic. The fields cover identifiers, grade and label text, ancient-coin attributes,
 * image links, price data and server time. Field types are mixed: some yes/no values are boolean
 * and others String, counts and price are int, and three fields are plain Object. Each caller must
 * therefore know a field's type before testing or converting it. Nothing here validates, trims or
 * derives any value.
 */
package com.allerex.yjzx2017.bean;

public class NGCSearchBean {

    /**
     * CoinID is text, so an id such as "007" keeps its leading zeros; no numeric form is derived
     * here.
     */
    private String CoinID;
    /**
     * IsProIVDown is a String while IsDeleted and the other Is flags below are boolean, so callers
     * compare its text rather than testing a flag.
     */
    private String IsProIVDown;
    /**
     * Primitive booleans default to false, so an unset flag and a false one look the same to
     * callers.
     */
    private boolean IsDeleted;
    private boolean IsAllowedInRegistry;
    private String CensusAboveGradeBetter;
    private String AdjectivalGrade;
    private String Year;
    private String MintMark;
    private String Denomination; //面值
    private String MSPF;
    private String Variety;
    private String Strike;
    private boolean Star;
    private String NoGradeCode;
    private String NoGradeComment;
    private String ImageFileNumber;
    private String CoinType;
    private String AncientStrike;
    private String AncientSurface;
    private String AncientStyle;
    private String AncientWeight;
    private boolean Plus;
    private String Notation;
    /**
     * Object type accepts any value, whether a String, a number or a nested structure, so callers
     * must check its runtime type before casting.
     */
    private Object MetalType;
    private String UniversalCoinTypeId;
    private String LabelCode;
    private String LabelName;
    private String BarCode;
    private String CertNumber;
    private String IsValid;
    private String Pedigree;
    private String Grade;
    /**
     * int, so an absent count reads as 0, the same as a real zero.
     */
    private int TotalGraded;
    private Object PriceGuideURL;
    /**
     * Whole numbers only: an int cannot hold a fractional price, and its range tops out at
     * 2,147,483,647.
     */
    private int Price;
    private Object CoinExplorerURL;
    private boolean IsAncientCoin;
    private boolean IsDetailsGraded;
    /**
     * The four image fields are separate strings, one per side and size; none is built from
     * ImageFileNumber or any other field here.
     */
    private String ObverseImageFull;
    private String ReverseImageFull;
    private String ObverseImageThumb;
    private String ReverseImageThumb;
    /**
     * ServerTime is text here, so any time arithmetic needs parsing by the caller first.
     */
    private String ServerTime;
    private String DateInfo;

    public String getCoinID() {
        return CoinID;
    }

    public void setCoinID(String CoinID) {
        // The parameter shares the field's name, so this. is required; dropping it would assign
        // the parameter to itself and leave CoinID unset.
        this.CoinID = CoinID;
    }

    public String getIsProIVDown() {
        return IsProIVDown;
    }

    public void setIsProIVDown(String IsProIVDown) {
        this.IsProIVDown = IsProIVDown;
    }

    /**
     * Boolean getters put is before the full field name, which yields isIsDeleted; renaming it
     * changes the method callers must use.
     */
    public boolean isIsDeleted() {
        return IsDeleted;
    }

    public void setIsDeleted(boolean IsDeleted) {
        this.IsDeleted = IsDeleted;
    }

    public boolean isIsAllowedInRegistry() {
        return IsAllowedInRegistry;
    }

    public void setIsAllowedInRegistry(boolean IsAllowedInRegistry) {
        this.IsAllowedInRegistry = IsAllowedInRegistry;
    }

    public String getCensusAboveGradeBetter() {
        return CensusAboveGradeBetter;
    }

    public void setCensusAboveGradeBetter(String censusAboveGradeBetter) {
        // The parameter differs from the field only in case, so the bare name already resolves to
        // the field; renaming the parameter to CensusAboveGradeBetter would need this. added.
        CensusAboveGradeBetter = censusAboveGradeBetter;
    }

    public String getDateInfo() {
        return DateInfo;
    }

    public void setDateInfo(String dateInfo) {
        DateInfo = dateInfo;
    }

    public String getDenomination() {
        return Denomination;
    }

    public void setDenomination(String denomination) {
        Denomination = denomination;
    }

    public String getObverseImageFull() {
        return ObverseImageFull;
    }

    public void setObverseImageFull(String obverseImageFull) {
        ObverseImageFull = obverseImageFull;
    }

    public String getReverseImageFull() {
        return ReverseImageFull;
    }

    public void setReverseImageFull(String reverseImageFull) {
        ReverseImageFull = reverseImageFull;
    }

    public String getObverseImageThumb() {
        return ObverseImageThumb;
    }

    public void setObverseImageThumb(String obverseImageThumb) {
        ObverseImageThumb = obverseImageThumb;
    }

    public String getReverseImageThumb() {
        return ReverseImageThumb;
    }

    public void setReverseImageThumb(String reverseImageThumb) {
        ReverseImageThumb = reverseImageThumb;
    }

    public String getServerTime() {
        return ServerTime;
    }

    public void setServerTime(String serverTime) {
        ServerTime = serverTime;
    }

    public String getCertNumber() {
        return CertNumber;
    }

    public void setCertNumber(String CertNumber) {
        this.CertNumber = CertNumber;
    }

    /**
     * IsValid is returned as stored text, not a boolean; a caller checking validity must compare
     * the string itself.
     */
    public String getIsValid() {
        return IsValid;
    }

    public void setIsValid(String IsValid) {
        this.IsValid = IsValid;
    }

    public String getPedigree() {
        return Pedigree;
    }

    public void setPedigree(String Pedigree) {
        this.Pedigree = Pedigree;
    }

    public String getGrade() {
        return Grade;
    }

    public void setGrade(String Grade) {
        this.Grade = Grade;
    }

    public int getTotalGraded() {
        return TotalGraded;
    }

    public void setTotalGraded(int TotalGraded) {
        this.TotalGraded = TotalGraded;
    }

    /**
     * Returns whatever Object was set, possibly null, with no conversion to a URL or String.
     */
    public Object getPriceGuideURL() {
        return PriceGuideURL;
    }

    public void setPriceGuideURL(Object PriceGuideURL) {
        this.PriceGuideURL = PriceGuideURL;
    }

    /**
     * Returns 0 when no price was set, which cannot be told apart here from a price of zero.
     */
    public int getPrice() {
        return Price;
    }

    public void setPrice(int Price) {
        this.Price = Price;
    }

    public Object getCoinExplorerURL() {
        return CoinExplorerURL;
    }

    public void setCoinExplorerURL(Object CoinExplorerURL) {
        this.CoinExplorerURL = CoinExplorerURL;
    }

    public boolean isIsAncientCoin() {
        return IsAncientCoin;
    }

    public void setIsAncientCoin(boolean IsAncientCoin) {
        this.IsAncientCoin = IsAncientCoin;
    }

    public boolean isIsDetailsGraded() {
        return IsDetailsGraded;
    }

    public void setIsDetailsGraded(boolean IsDetailsGraded) {
        this.IsDetailsGraded = IsDetailsGraded;
    }

    public String getAdjectivalGrade() {
        return AdjectivalGrade;
    }

    public void setAdjectivalGrade(String AdjectivalGrade) {
        this.AdjectivalGrade = AdjectivalGrade;
    }

    public String getYear() {
        return Year;
    }

    public void setYear(String Year) {
        this.Year = Year;
    }

    public String getMintMark() {
        return MintMark;
    }

    public void setMintMark(String MintMark) {
        this.MintMark = MintMark;
    }

    public String getMSPF() {
        return MSPF;
    }

    public void setMSPF(String MSPF) {
        this.MSPF = MSPF;
    }

    public String getVariety() {
        return Variety;
    }

    public void setVariety(String Variety) {
        this.Variety = Variety;
    }

    public String getStrike() {
        return Strike;
    }

    public void setStrike(String Strike) {
        this.Strike = Strike;
    }

    /**
     * Follows the same is-prefix rule as the other boolean getters; the field is Star, so the name
     * is isStar rather than isIsStar.
     */
    public boolean isStar() {
        return Star;
    }

    public void setStar(boolean Star) {
        this.Star = Star;
    }

    public String getNoGradeCode() {
        return NoGradeCode;
    }

    public void setNoGradeCode(String NoGradeCode) {
        this.NoGradeCode = NoGradeCode;
    }

    public String getNoGradeComment() {
        return NoGradeComment;
    }

    public void setNoGradeComment(String NoGradeComment) {
        this.NoGradeComment = NoGradeComment;
    }

    public String getImageFileNumber() {
        return ImageFileNumber;
    }

    public void setImageFileNumber(String ImageFileNumber) {
        this.ImageFileNumber = ImageFileNumber;
    }

    public String getCoinType() {
        return CoinType;
    }

    public void setCoinType(String CoinType) {
        this.CoinType = CoinType;
    }

    public String getAncientStrike() {
        return AncientStrike;
    }

    public void setAncientStrike(String AncientStrike) {
        this.AncientStrike = AncientStrike;
    }

    public String getAncientSurface() {
        return AncientSurface;
    }

    public void setAncientSurface(String AncientSurface) {
        this.AncientSurface = AncientSurface;
    }

    public String getAncientStyle() {
        return AncientStyle;
    }

    public void setAncientStyle(String AncientStyle) {
        this.AncientStyle = AncientStyle;
    }

    public String getAncientWeight() {
        return AncientWeight;
    }

    public void setAncientWeight(String AncientWeight) {
        this.AncientWeight = AncientWeight;
    }

    /**
     * isPlus mirrors isStar: a plain boolean, false until set, with no link to the Grade text.
     */
    public boolean isPlus() {
        return Plus;
    }

    public void setPlus(boolean Plus) {
        this.Plus = Plus;
    }

    public String getNotation() {
        return Notation;
    }

    public void setNotation(String Notation) {
        this.Notation = Notation;
    }

    /**
     * Callers get back the untyped value exactly as set and must check its type before use.
     */
    public Object getMetalType() {
        return MetalType;
    }

    public void setMetalType(Object MetalType) {
        this.MetalType = MetalType;
    }

    public String getUniversalCoinTypeId() {
        return UniversalCoinTypeId;
    }

    public void setUniversalCoinTypeId(String UniversalCoinTypeId) {
        this.UniversalCoinTypeId = UniversalCoinTypeId;
    }

    public String getBarCode() {
        return BarCode;
    }

    public void setBarCode(String BarCode) {
        this.BarCode = BarCode;
    }

    public String getLabelCode() {
        return LabelCode;
    }

    /**
     * LabelCode and LabelName are independent strings; nothing here keeps them consistent with
     * each other.
     */
    public void setLabelCode(String LabelCode) {
        this.LabelCode = LabelCode;
    }

    public String getLabelName() {
        return LabelName;
    }

    public void setLabelName(String LabelName) {
        this.LabelName = LabelName;
    }
}
